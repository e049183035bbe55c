/*
 * Runnable that calls prepareShare on its ShareController; initialize posts it with an 800 ms
 * delay.
 */
package northern.captain.seabattle.androlib.share;

final class ScreenshotSaveTask implements Runnable {
  final ShareController owner;

  ScreenshotSaveTask(ShareController paramShareController) {
    this.owner = paramShareController;
  }

  @Override
  public final void run() {
    this.owner.prepareShare();
  }
}
