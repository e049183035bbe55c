/*
 * Delayed end step posted by BattleScreen.onShipMoved in mode 2; it calls endGame only while that
 * screen is still the current one.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.GameBase;

final class GameOverCheck implements Runnable {
    final BattleScreen screen;

    GameOverCheck(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final void run() {
        if (GameBase.getInstance().getResources().getCurrent() == this.screen) {
            this.screen.endGame();
        }
    }
}
