/*
 * Runs after the hiscore fade-out and navigates to screen 3, the screen that showLoadingScreen()
 * leaves.
 */
package northern.captain.seabattle.armory;

final class OpenHiscoreRunnable implements Runnable {
    final MainMenuScreen2 screen;

    OpenHiscoreRunnable(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.navigator.navigateTo(3);
    }
}
