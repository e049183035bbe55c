/*
 * Navigates the screen's navigator to screen 13 without calling leaveScreen first.
 */
package northern.captain.seabattle.armory;

final class StarsGrantRunnable implements Runnable {
    final MainMenuScreen screen;

    StarsGrantRunnable(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.navigator.navigateTo(13);
    }
}
