/*
 * Runs a message loop on its own thread. run() sets running, calls onStart, then takes messages
 * from a queue that holds at most 100. It hands each message to handle and returns it to a free
 * list at head. pop() reuses a message from that list or creates one, and enqueue and enqueueId
 * feed the queue, blocking while it is full. The loop stops when running turns false, when take is
 * interrupted, or when a StateException escapes handle.
 */
package northern.captain.seabattle.actions;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import northern.captain.seabattle.game.StateException;

public abstract class WorkerThread extends Thread {
	protected BlockingQueue queue = new LinkedBlockingQueue(100);
	protected WorkerMessage head = null;
	protected boolean running = false;

	public WorkerThread() {
	}

	public WorkerThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		running = true;
		onStart();

		while (running) {
			try {
				WorkerMessage message = null;
				do {
					message = (WorkerMessage) this.queue.take();
					if (message == null)
						break;
					handle(message);
					// Messages are recycled right after handling, so handlers must not keep them;
					// push also clears obj.
					push(message);
				} while (running);
			} catch (InterruptedException e) {
				running = false;

			} catch (StateException ex) {
				running = false;
			}
		}

	}

	protected void onStart() {

	}

	public final synchronized void push(WorkerMessage message) {
		message.obj = null;
		message.next = head;
		head = message;
	}

	public final WorkerMessage pop() {
		WorkerMessage result;
		if (head != null) {
			synchronized (this) {
				if (head != null) {
					result = head;
					head = result.next;
					result.next = null;
					return result;
				}
			}
		}
		result = new WorkerMessage();
		return result;
	}

	public final void enqueue(WorkerMessage message) {
		try {
			// An interrupt while waiting for space drops the message without notice.
			this.queue.put(message);

		} catch (InterruptedException e) {
		}
	}
	public final void enqueueId(int what) {
		enqueue(pop().setWhat(what));
	}
	protected boolean handle(WorkerMessage message) {
		// runs the Runnable carried by the message
		if (message.what == 894729322) {
			Runnable run = (Runnable) message.obj;
			run.run();
		}

		// stops the worker loop
		if (message.what == 573480345) {
			running = false;
		}

		return true;
	}

}
