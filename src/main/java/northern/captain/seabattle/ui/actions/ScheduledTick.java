/*
 * Lets a widget's own Runnable be scheduled as a ScheduledTask: each firing calls the owner's run,
 * which decides whether to schedule the tick again.
 */
package northern.captain.seabattle.ui.actions;

import northern.captain.seabattle.engine.actions.ScheduledTask;

/**
 * One tick of a widget's timer (TimerWidget, ShuffleDialog): the owner reschedules it from its
 * own run() while it counts down.
 */
public final class ScheduledTick extends ScheduledTask {
	private final Runnable owner;

	public ScheduledTick(Runnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.run();
	}
}
