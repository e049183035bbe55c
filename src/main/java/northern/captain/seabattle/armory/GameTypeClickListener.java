/*
 * Click handler for the game-type switch on the hiscore screen; it claims the touch, advances the
 * screen's mode and refreshes the table behind a fade.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.actions.ButtonListener;

final class GameTypeClickListener extends ButtonListener {
    final HiscoreScreen screen;

    GameTypeClickListener(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override
    public final boolean consumesTouch() {
        return true;
    }

    @Override
    public final void clicked(f event, float x, float y) {
        // Cycles mode 0, 1, 2, 0; for example mode 2 gives (2 + 1) % 3 = 0. With local data,
        // refreshRows turns a resulting mode 2 back to 0.
        this.screen.mode = (this.screen.mode + 1) % 3;
        this.screen.runWithFadeOut(this.screen.refreshAction);
    }
}
