/*
 * Cancel button of the surrender dialog that BattleScreen.canLeave builds. Its click does nothing,
 * so the battle keeps running, and isModal returns true.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

final class CancelSurrenderListener extends ButtonListener {
    final BattleScreen screen;

    CancelSurrenderListener(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final void onClick(f actor, float x, float y) {
    }

    @Override
    public final boolean isModal() {
        return true;
    }
}
