/*
 * Always-enabled handler that MainMenuScreen2.resize() attaches to the game logo; a tap clears
 * Dispatcher.INSTANCE and logs no event.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.screen.Dispatcher;
import northern.captain.seabattle.actions.ButtonListener;

final class LogoClickAction extends ButtonListener {
    final MainMenuScreen2 screen;

    LogoClickAction(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        Dispatcher.INSTANCE.clear();
    }
}
