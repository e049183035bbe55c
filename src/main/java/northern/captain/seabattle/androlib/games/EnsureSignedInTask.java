/*
 * When the owner is not signed in, this hands a ReportPlayerTask to runWhenSignedIn; when the
 * owner is already signed in, run() does nothing.
 */
package northern.captain.seabattle.androlib.games;

final class EnsureSignedInTask implements Runnable {
  final GameListener owner;

  EnsureSignedInTask(GameListener paramGameListener) {
    this.owner = paramGameListener;
  }

  @Override
  public final void run() {
    if (!this.owner.isSignedIn()) {
      this.owner.runWhenSignedIn(new ReportPlayerTask(this));
    }
  }
}
