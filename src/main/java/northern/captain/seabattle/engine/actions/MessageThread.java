/*
 * A daemon worker that takes messages off an unbounded queue, passes each to its own handleMessage
 * and then returns it to a free list. Other threads obtain messages from that list, fill them and
 * queue them. The loop ends only when the thread is interrupted while waiting, and as a daemon the
 * thread does not keep the process alive.
 */
package northern.captain.seabattle.engine.actions;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Thread with a queue of pooled messages, handled one by one with handleMessage.
 */
public abstract class MessageThread extends Thread {
	private final BlockingQueue<Message> queue = new LinkedBlockingQueue<Message>();
	private Message pool;

	public MessageThread(String name) {
		super(name);
		setDaemon(true);
	}

	@Override
	public void run() {
		scheduleCheck();
		try {
			while (true) {
				Message message = queue.take();
				handleMessage(message);
				// The message is cleared and pooled right after handling, so a handler must not
				// keep it or use it later.
				recycle(message);
			}
		} catch (InterruptedException e) {
		}
	}

	/** Hook run when the thread starts. */
	protected void scheduleCheck() {
	}

	protected boolean handleMessage(Message message) {
		return false;
	}

	/**
	 * Pops the head of the free list, or makes a new message when the list is empty; synchronized
	 * because the worker recycles while other threads obtain.
	 */
	public final synchronized Message obtainMessage() {
		Message message = pool;
		if (message == null) {
			return new Message();
		}
		pool = message.next;
		message.next = null;
		return message;
	}

	public final synchronized void recycle(Message message) {
		message.what = 0;
		message.arg1 = 0;
		message.arg2 = 0;
		message.obj = null;
		message.handler = null;
		message.next = pool;
		pool = message;
	}

	public final void sendMessage(Message message) {
		// The queue is unbounded, so add never blocks for lack of room.
		queue.add(message);
	}

	public final void sendEmptyMessage(int what) {
		Message message = obtainMessage();
		message.what = what;
		sendMessage(message);
	}
}
