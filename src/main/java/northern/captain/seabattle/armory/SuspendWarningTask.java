package northern.captain.seabattle.armory;

import northern.captain.seabattle.engine.actions.ScheduledTask;

/**
 * Runs the suspend warning that was pending when it was scheduled; a resume meanwhile has made it
 * inactive, so it then sends nothing.
 */
final class SuspendWarningTask extends ScheduledTask {
    final BattleScreen screen;
    final JobRunnable warning;

    SuspendWarningTask(BattleScreen battleScreen) {
        this.screen = battleScreen;
        this.warning = battleScreen.suspendWarning;
    }

    @Override
    public final void run() {
        this.warning.run();
    }
}
