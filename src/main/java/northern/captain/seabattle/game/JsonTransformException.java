/*
 * Carries a read failure as a GameException through three constructors: no detail, a message, or a
 * wrapped cause.
 */
package northern.captain.seabattle.game;

/**
 * Raised for a server answer that can't be read.
 */
public final class JsonTransformException extends GameException {
	public JsonTransformException() {}
	public JsonTransformException(String message) { super(message); }
	public JsonTransformException(Throwable cause) { super(cause); }
}
