/*
 * Board supplier that returns the owning BattleScreen's battleView. The field is read on every
 * getBoard call rather than captured at construction.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.chat.BoardSupplier;

final class ReadyFieldSupplier implements BoardSupplier {
    final /* synthetic */ BattleScreen screen;

    ReadyFieldSupplier(final BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public GameScreen getBoard() {
        return screen.battleView;
    }
}
