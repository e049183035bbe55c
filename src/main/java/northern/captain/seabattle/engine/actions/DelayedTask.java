/*
 * Adapts any Runnable to a ScheduledTask so the Scheduler can delay, replace or cancel it.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Scheduled task that runs the given runnable.
 */
public class DelayedTask extends ScheduledTask {
	private final Runnable task;

	public DelayedTask(Runnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.run();
	}
}
