/*
 * A GameException whose only content is the message passed to it.
 */
package northern.captain.seabattle.game;

/**
 * An error shown to the user by its message.
 */
public class ErrorMessage extends GameException {
	public ErrorMessage(String message) {
		super(message);
	}
}
