/*
 * Runs the coin icon's exit path on the win screen. A touch shows the loading overlay and runs a
 * SpinScaleAction on the icon's holder. When the spin ends, CoinHideTask takes over, and after the
 * fade-out CoinResetTask resets the game and navigates to command 15.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.core.LoadingOverlay;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.actions.SpinScaleAction;

final class CoinClickListener extends ButtonListener {
    final WinScreen screen;
    final f target;
    final v container;

    CoinClickListener(WinScreen winScreen, f image, v table) {
        this.screen = winScreen;
        this.target = image;
        this.container = table;
    }

    @Override
    public final boolean handlesTouch() {
        return true;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // The click spin reverses the coin's intro ZoomAction in WinScreen. The intro uses -360
        // and +m()*3.1, while this uses 360 and -m()*3.1.
        ActionProvider spin = new SpinScaleAction(360.0F, -this.target.m() * 3.1F);
        LoadingOverlay.getInstance().show();
        this.container.a(spin.createThen(0.0F, com.badlogic.gdx.f.a.a.a_2.a(new CoinHideTask(this))));
        return true;
    }
}
