/*
 * Wraps an AndroidPlayer so the Scheduler can call its scheduleCheck after a delay; scheduling the
 * same CheckTask again replaces its waiting run.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.engine.actions.ScheduledTask;

/**
 * The computer player's periodic check: it runs the player's next check.
 */
public class CheckTask extends ScheduledTask {
	private final AndroidPlayer player;

	public CheckTask(AndroidPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.scheduleCheck();
	}
}
