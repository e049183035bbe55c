/*
 * Chat host given to the favorites panel. hide commits the placement through autoPlace, and
 * getStage returns the screen's current board editor, which is null after unload.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.ShipPlacementScreen;
import northern.captain.seabattle.chat.ChatHost;

final class FieldEventListener implements ChatHost {
    final /* synthetic */ BattleScreen2 screen;

    FieldEventListener(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void hide() {
        screen.autoPlace();
    }

    @Override
    public ShipPlacementScreen getStage() {
        return screen.battleField;
    }
}
