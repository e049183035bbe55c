/*
 * Leaves screen 7 and then navigates to it, the same leave-then-enter pair used for screen 13.
 */
package northern.captain.seabattle.armory;

final class RefillRunnable implements Runnable {
    final MainMenuScreen screen;

    RefillRunnable(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.navigator.leaveScreen(7);
        screen.navigator.navigateTo(7);
    }
}
