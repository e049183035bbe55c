/*
 * Navigates the screen's navigator to screen 16 without calling leaveScreen first.
 */
package northern.captain.seabattle.armory;

final class Reward16Runnable implements Runnable {
    final MainMenuScreen screen;

    Reward16Runnable(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.navigator.navigateTo(16);
    }
}
