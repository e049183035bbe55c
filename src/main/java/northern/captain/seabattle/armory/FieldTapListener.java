package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Tap listener on the field panel; only taps on its right half have an effect.
 */
final class FieldTapListener extends ButtonListener {
    final BattleScreen screen;

    FieldTapListener(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final void onClick(f actor, float x, float y) {
        // taps on the right half of the panel refresh the rival info
        if (x > this.screen.fieldPanel.m() / 2.0F) {
            this.screen.refreshResultInfo();
        }
    }
}
