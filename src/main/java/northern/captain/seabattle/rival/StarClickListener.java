/*
 * Runs the star icon's exit path, mirroring the coin path. A click shows the loading overlay and
 * spins the holder, then StarHideTask and, after the fade-out, StarResetTask reset the game and
 * navigate to command 2.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.v;

import northern.captain.core.ActionProvider;
import northern.captain.core.LoadingOverlay;
import northern.captain.seabattle.actions.ButtonListener;
import northern.captain.seabattle.actions.SpinScaleAction;

final class StarClickListener extends ButtonListener {
    final WinScreen screen;
    final f star;
    final v container;

    StarClickListener(WinScreen winScreen, f image, v table) {
        this.screen = winScreen;
        this.star = image;
        this.container = table;
    }

    @Override
    public final boolean handlesTouch() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        ActionProvider spin = new SpinScaleAction(-360.0F, this.star.m() * 3.1F);
        LoadingOverlay.getInstance().show();
        this.container.a(spin.createThen(0.0F, com.badlogic.gdx.f.a.a.a_2.a(new StarHideTask(this))));
    }
}
