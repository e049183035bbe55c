/*
 * The single callback a Message calls from its run method when a handler is set.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Receives the messages posted back from a MessageThread.
 */
public abstract class MessageHandler {
	public abstract void handleMessage(Message message);
}
