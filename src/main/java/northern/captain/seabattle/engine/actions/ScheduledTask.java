package northern.captain.seabattle.engine.actions;

import java.util.TimerTask;

/**
 * A task the Scheduler runs after a delay. It can be cancelled and scheduled again; scheduling it
 * anew replaces the pending run.
 */
public abstract class ScheduledTask implements Runnable {
	TimerTask pending;

	public ScheduledTask() {
	}

	public final synchronized void cancel() {
		if (pending != null) {
			pending.cancel();
			pending = null;
		}
	}

	public final synchronized boolean isScheduled() {
		return pending != null;
	}
}
