/*
 * Daemon thread that runs onStart2, then takes messages from an unbounded FIFO queue one at a
 * time. Each message goes to handleMessage and is then reset and put back into a free-list pool
 * that obtainMessage reuses. Both pool methods are synchronized, so any thread may obtain messages
 * while this thread recycles them. Once a message is sent, its sender must not keep using it,
 * because it is cleared and handed out again. An interrupt ends the loop.
 */
package northern.captain.seabattle.engine.actions;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Thread that handles queued ActionMessages in order; onStart2 runs first on the thread.
 */
public abstract class ActionThread extends Thread {
	private final BlockingQueue<ActionMessage> queue = new LinkedBlockingQueue<ActionMessage>();
	private ActionMessage pool;

	public ActionThread(String name) {
		super(name);
		setDaemon(true);
	}

	@Override
	public void run() {
		onStart2();
		try {
			while (true) {
				ActionMessage message = queue.take();
				handleMessage(message);
				// Recycled right after handling, so a handler that needs the payload later must
				// copy it out first. handleMessage's return value is ignored.
				recycle(message);
			}
		} catch (InterruptedException e) {
		}
	}

	protected void onStart2() {
	}

	protected boolean handleMessage(ActionMessage message) {
		return false;
	}

	protected final synchronized ActionMessage obtainMessage() {
		ActionMessage message = pool;
		if (message == null) {
			return new ActionMessage();
		}
		// Pops the head of the free list and unlinks it, so the message returned is never still
		// chained into the pool.
		pool = message.next;
		message.next = null;
		return message;
	}

	private synchronized void recycle(ActionMessage message) {
		message.kind = 0;
		message.value = 0;
		message.flag = 0;
		message.payload = null;
		message.next = pool;
		pool = message;
	}

	protected final void sendMessage(ActionMessage message) {
		// The queue is unbounded, so add never blocks the sender.
		queue.add(message);
	}
}
