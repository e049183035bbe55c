/*
 * Reports the current player's id to the GameListener, reached through the owning
 * EnsureSignedInTask, passing 2 as the first argument to report.
 */
package northern.captain.seabattle.androlib.games;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.PlayerRecord;

final class ReportPlayerTask implements Runnable {
  final EnsureSignedInTask owner;

  ReportPlayerTask(EnsureSignedInTask paramEnsureSignedInTask) {
    this.owner = paramEnsureSignedInTask;
  }

  @Override
  public final void run() {
    // The result of getInstance() is discarded.
    GameBase.getInstance();
    PlayerRecord localPlayerRecord = GameBase.getSoundEngine();
    // If getSoundEngine returns null, nothing is reported.
    if (localPlayerRecord != null) {
      this.owner.owner.report(2, localPlayerRecord.getPlayerId());
    }
  }
}
