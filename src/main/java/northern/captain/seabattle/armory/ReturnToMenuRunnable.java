/*
 * Runs after startGame() resets the game and fades out, and navigates to screen 1.
 */
package northern.captain.seabattle.armory;

final class ReturnToMenuRunnable implements Runnable {
    final MainMenuScreen2 screen;

    ReturnToMenuRunnable(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.navigator.navigateTo(1);
    }
}
