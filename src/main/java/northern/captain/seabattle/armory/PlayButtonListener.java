package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.actions.ButtonListener;

final class PlayButtonListener extends ButtonListener {
    final HiscoreScreen screen;

    PlayButtonListener(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override
    public final boolean consumesTouch() {
        return true;
    }

    @Override
    public final void clicked(f event, float x, float y) {
        // Turn flags 128 lead to screen 1 and any other mode to screen 5; PlayButtonAction must
        // pick the same target.
        this.screen.navigator.leaveScreen(this.screen.game.turnFlags == 128 ? 1 : 5);
        this.screen.runWithFadeOut(new PlayButtonAction(this));
    }
}
