/*
 * Recycling resets every field to 0 or null. next links the message into the ActionThread's free
 * pool.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Pooled message of an ActionThread: a kind, an int value and flag, and an optional payload.
 */
public class ActionMessage {
	public int kind;
	public int value;
	public int flag;
	public Object payload;
	ActionMessage next;
}
