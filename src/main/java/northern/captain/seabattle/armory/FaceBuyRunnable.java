/*
 * Calls leaveScreen(13) before navigateTo(13) on the same navigator, the same pair that
 * FaceTapRunnable uses.
 */
package northern.captain.seabattle.armory;

final class FaceBuyRunnable implements Runnable {
    final FaceBuyAction action;

    FaceBuyRunnable(FaceBuyAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.navigator.leaveScreen(13);
        action.screen.navigator.navigateTo(13);
    }
}
