/*
 * Stars button handler: every enabled check calls leaveScreen(13) and returns true, and a tap logs
 * "profile.stars" and fades out before StarsBuyRunnable opens screen 13.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class StarsBuyAction extends ButtonListener {
    final MainMenuScreen screen;

    StarsBuyAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        screen.navigator.leaveScreen(13);
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("profile.stars");
        screen.runWithFadeOut(new StarsBuyRunnable(this));
    }
}
