/*
 * Board supplier that returns the owning BattleScreen's battleView. The field is read on every
 * getBoard call, so the supplier sees the screen's current view.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.chat.BoardSupplier;

final class EnemyFieldSupplier implements BoardSupplier {
    final /* synthetic */ BattleScreen screen;

    EnemyFieldSupplier(final BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public GameScreen getBoard() {
        return screen.battleView;
    }
}
