/*
 * A thin static front for alerts. Both methods pass their arguments unchanged to MessageHandler:
 * show for plain text with a queue flag, showForPlayer for a notice tied to a player record.
 */
package northern.captain.core;

import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Shows an alert through the installed MessageHandler: 0 info, 1 warning, 2 notice.
 */
public final class Alerts {

	public static void show(int level, String text, boolean queue) {
		MessageHandler.show(level, text, queue);
	}

	public static void showForPlayer(int level, PlayerRecord player, Notice message) {
		MessageHandler.dispatch(level, player, message);
	}
}
