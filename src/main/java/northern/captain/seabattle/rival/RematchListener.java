/*
 * Handler for the rematch button. On touch-down it calls the screen's onRematch hook and returns
 * true, so the touch counts as handled.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.actions.ButtonListener;

final class RematchListener extends ButtonListener {
    final RematchScreen screen;

    RematchListener(RematchScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }

    @Override
    public final boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        this.screen.onRematch();
        return true;
    }
}
