/*
 * OK button of the surrender dialog from BattleScreen.canLeave. A click calls sendAction("self"),
 * which sends the surrender notice only while the roster is connected.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

final class SelfSurrenderListener extends ButtonListener {
    final BattleScreen screen;

    SelfSurrenderListener(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final void onClick(f actor, float x, float y) {
        this.screen.sendAction("self");
    }

    @Override
    public final boolean isModal() {
        return true;
    }
}
