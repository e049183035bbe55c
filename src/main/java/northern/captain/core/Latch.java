package northern.captain.core;

/**
 * Gate that blocks waiters until opened; close re-arms it for later waits.
 */
public final class Latch {
	private volatile boolean open = false;

	public final void open() {
		synchronized (this) {
			boolean opened = open;
			open = true;
			if (!opened) { // wake waiters only if it was closed
				notifyAll();
			}
		}
	}

	public final void close() {
		synchronized (this) {
			open = false;
		}
	}

	/**
	 * Blocks until the latch is open; interrupts are ignored.
	 */
	public final void await() {
		synchronized (this) {
			// The loop re-checks the flag after each wake, so spurious wakeups and ignored
			// interrupts keep the caller waiting.
			while (!open) {
				try {
					wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
		}
	}
}
