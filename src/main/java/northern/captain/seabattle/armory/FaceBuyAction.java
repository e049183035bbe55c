/*
 * Always-enabled face button: a tap logs "profile.face" and fades the screen out, after which
 * FaceBuyRunnable leaves screen 13 and enters it again.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class FaceBuyAction extends ButtonListener {
    final MainMenuScreen screen;

    FaceBuyAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("profile.face");
        screen.runWithFadeOut(new FaceBuyRunnable(this));
    }
}
