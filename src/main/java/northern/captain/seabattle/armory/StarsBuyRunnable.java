/*
 * Runs after the stars fade-out and navigates to screen 13.
 */
package northern.captain.seabattle.armory;

final class StarsBuyRunnable implements Runnable {
    final StarsBuyAction action;

    StarsBuyRunnable(StarsBuyAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.navigator.navigateTo(13);
    }
}
