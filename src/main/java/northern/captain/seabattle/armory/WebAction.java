/*
 * Web button handler: it is enabled while screen.checkConnectionStart() holds, and a tap logs
 * "web" and then calls screen.retryLogin().
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class WebAction extends ButtonListener {
    final MainMenuScreen screen;

    WebAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("web");
        screen.retryLogin();
    }

    @Override
    public final boolean isEnabled() {
        return screen.checkConnectionStart();
    }
}
