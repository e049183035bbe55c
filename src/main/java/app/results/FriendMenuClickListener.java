/*
 * Forwards a click on GameOverScreen's friend-menu button to its finishResponse, which shows the
 * "noAddFriend" notice and wiggles that button.
 */
package app.results;

import northern.captain.seabattle.actions.ButtonListener;

/**
 * Friend menu click listener
 */
final class FriendMenuClickListener extends ButtonListener {

    final GameOverScreen screen;

    FriendMenuClickListener(GameOverScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // The event, position, pointer and button are ignored, and the method always returns true.
        screen.finishResponse();
        return true;
    }
}
