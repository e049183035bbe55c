/*
 * Handler for the free-menu button on the rematch screen. It reacts on touch-down rather than on
 * click, calls openFreeMenu, and returns true to claim the touch.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.actions.ButtonListener;

final class FreeMenuListener extends ButtonListener {
    final RematchScreen screen;

    FreeMenuListener(RematchScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }

    @Override
    public final boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        this.screen.openFreeMenu();
        return true;
    }
}
