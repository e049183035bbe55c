/*
 * Deferred task handed to runWithFadeOut by the back press; it clears the GameBase session through
 * MainMenuScreen2.disposeMenuAtlas().
 */
package northern.captain.seabattle.armory;

final class BackToExitRunnable implements Runnable {
    final MainMenuScreen2 screen;

    BackToExitRunnable(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        MainMenuScreen2.disposeMenuAtlas();
    }
}
