/*
 * Button handler for the android entry: it is enabled only while screen.checkNameReady() holds,
 * and a tap logs the "android" event before calling screen.startGame().
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class AndroidAction extends ButtonListener {
    final MainMenuScreen screen;

    AndroidAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        return screen.checkNameReady();
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("android");
        screen.startGame();
    }
}
