/*
 * Forwards a click on GameOverScreen's rematch button to its onExit, which shows the "noRematch"
 * notice and wiggles the button; it always returns true.
 */
package app.results;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Rematch button listener
 */
final class RematchClickListener extends ButtonListener {

    final GameOverScreen screen;

    RematchClickListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        screen.onExit();
        return true;
    }
}
