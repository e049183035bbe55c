/*
 * Carries only a message, which is handed up to GameException.
 */
package northern.captain.seabattle.model;

import northern.captain.seabattle.game.GameException;

/**
 * The link to the other player broke.
 */
public class ConnectionLostException extends GameException {
	public ConnectionLostException(String message) {
		super(message);
	}
}
