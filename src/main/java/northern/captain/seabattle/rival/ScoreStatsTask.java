/*
 * Submits the badge's mode flag and score to the game listener, then opens the achievements or the
 * leaderboard.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.listener.GameContext;

final class ScoreStatsTask implements Runnable {
    final ScoreAnimStep parent;

    ScoreStatsTask(ScoreAnimStep scoreAnimStep) {
        this.parent = scoreAnimStep;
    }

    @Override
    public final void run() {
        GameContext.getInstance().getListener().submitScore(this.parent.parent.hasPartner, this.parent.parent.score);
        // This is the same isReady test that chose the "achievement" or "crown" badge image in
        // WinScreen.
        if (this.parent.parent.screen.gameState.isReady) {
            GameContext.getInstance().getListener().showAchievements();
        } else {
            GameContext.getInstance().getListener().showLeaderboard();
        }
    }
}
