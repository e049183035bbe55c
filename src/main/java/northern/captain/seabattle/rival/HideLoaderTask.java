/*
 * Hides the shared LoadingOverlay. WinScreen.buildUi posts this task with a 2000 ms delay after
 * the layout is built.
 */
package northern.captain.seabattle.rival;

import northern.captain.core.LoadingOverlay;

final class HideLoaderTask implements Runnable {
    final WinScreen screen;

    HideLoaderTask(WinScreen winScreen) {
        this.screen = winScreen;
    }

    @Override
    public final void run() {
        LoadingOverlay.getInstance().hide();
    }
}
