/*
 * Runnable that calls screen.onLeave and then has the GameBase listener show message 9, in that
 * order.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.screen.Screen;

final class ExitToMenuTask implements Runnable {
    final GameScreen game;
    final Screen screen;

    ExitToMenuTask(GameScreen gameScreen, Screen screen2) {
        this.game = gameScreen;
        this.screen = screen2;
    }

    @Override
    public final void run() {
        this.screen.onLeave();
        GameBase.getInstance().getListener().showMessage(9, false);
    }
}
