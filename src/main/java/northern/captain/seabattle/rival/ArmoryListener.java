/*
 * Handler for the armory item on the rematch screen. Each click calls finishResponse directly and
 * skips the base clicked behaviour.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.actions.ButtonListener;

final class ArmoryListener extends ButtonListener {
    final RematchScreen screen;

    ArmoryListener(RematchScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }

    @Override
    public final void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
        this.screen.finishResponse();
    }
}
