/*
 * Runnable that calls update on the captured UpdatableScreen every time it runs.
 */
package northern.captain.seabattle.armory;

final class UpdateRunnable implements Runnable {
    final /* synthetic */ UpdatableScreen screen;

    UpdateRunnable(final UpdatableScreen updatableScreen) {
        this.screen = updatableScreen;
    }

    @Override
    public void run() {
        this.screen.update();
    }
}
