/*
 * Posted by showHelp() with a delay; it restores menuTable's captured state and replays the wave
 * at 0.2.
 */
package northern.captain.seabattle.armory;

final class OpenHelpRunnable implements Runnable {
    final MainMenuScreen2 screen;

    OpenHelpRunnable(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.menuTable.restoreState();
        screen.menuTable.updateWave(0.2f);
    }
}
