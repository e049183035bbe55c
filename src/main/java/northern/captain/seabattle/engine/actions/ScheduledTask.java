/*
 * Holds the identity of a task's one pending run so that cancelling and rescheduling can retract
 * it.
 */
package northern.captain.seabattle.engine.actions;

/**
 * A task the Scheduler runs after a delay. It can be cancelled and scheduled again; scheduling it
 * anew replaces the pending run.
 */
public abstract class ScheduledTask implements Runnable {
	/**
	 * Set and compared by the Scheduler under this task's lock; null when nothing waits.
	 */
	Runnable pending;

	public ScheduledTask() {
	}

	public final synchronized void cancel() {
		if (pending != null) {
			Scheduler.instance.drop(pending);
			pending = null;
		}
	}

	public final synchronized boolean isScheduled() {
		return pending != null;
	}
}
