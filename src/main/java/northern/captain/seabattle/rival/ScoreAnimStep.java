/*
 * Runs as a step of the badge sequence and passes the work to GameBase.post as a ScoreStatsTask
 * instead of calling the listener directly.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.GameBase;

final class ScoreAnimStep implements Runnable {
    final ScoreAnimListener parent;

    ScoreAnimStep(ScoreAnimListener scoreAnimListener) {
        this.parent = scoreAnimListener;
    }

    @Override
    public final void run() {
        GameBase.getInstance().post(new ScoreStatsTask(this));
    }
}
