package northern.captain.seabattle.armory;

import northern.captain.seabattle.engine.actions.ScheduledTask;

/**
 * Runs the screen's pending suspend warning; that warning must still be set when the task fires.
 */
final class SuspendWarningTask extends ScheduledTask {
    final BattleScreen screen;

    SuspendWarningTask(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final void run() {
        this.screen.suspendWarning.run();
    }
}
