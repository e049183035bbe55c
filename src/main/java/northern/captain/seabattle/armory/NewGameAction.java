/*
 * Cancel action of the resume dialog in startGame(): it resets the game, detaches the primary
 * view's callbacks and fades out to screen 1.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.actions.ButtonListener;

final class NewGameAction extends ButtonListener {
    final MainMenuScreen2 screen;

    NewGameAction(MainMenuScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        // Every enabled query also calls leaveScreen(1) before returning true.
        screen.navigator.leaveScreen(1);
        return true;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        screen.game.reset();
        // Any exception from detaching the callbacks is swallowed, so the fade-out below still
        // starts.
        try {
            screen.game.primaryView.setCallbacks((ViewCallbacks) null);
        } catch (Exception e) {
        }
        screen.runWithFadeOut(new NewGameRunnable(this));
    }
}
