/*
 * Routes each message from the handler to AndroidPlayer.dispatchResult, together with the player
 * given at construction. Each listener therefore serves exactly one player.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.engine.actions.Message;
import northern.captain.seabattle.engine.actions.MessageHandler;

/**
 * Takes the replies of the computer player's thread back to the player.
 */
final class SessionListener extends MessageHandler {
	final AndroidPlayer player;

	SessionListener(AndroidPlayer player) {
		this.player = player;
	}

	@Override
	public final void handleMessage(Message message) {
		AndroidPlayer.dispatchResult(player, message);
	}
}
