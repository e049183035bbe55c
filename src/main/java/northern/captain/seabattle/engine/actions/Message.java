/*
 * A reusable message record; run does nothing when no handler is set.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Message of a MessageThread (android.os.Message's fields). Posted as a Runnable, it is handed to
 * its handler.
 */
public class Message implements Runnable {
	public int what;
	public int arg1;
	public int arg2;
	public Object obj;
	public MessageHandler handler;
	/**
	 * Links pooled messages in MessageThread's free list; null while a message is in use.
	 */
	Message next;

	@Override
	public void run() {
		if (handler != null) {
			handler.handleMessage(this);
		}
	}
}
