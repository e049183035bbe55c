/*
 * Abstract challenge screen that registers itself as its own view-callback listener. Hiding
 * progress refreshes the primary view only when the roster is in mode 1. Connecting resets
 * errorCount to zero before the base connect runs.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.GameState;
import northern.captain.seabattle.game.ViewCallbacks;
import northern.captain.seabattle.screen.GameNavigator;

public abstract class ActiveChallengeScreen extends RivalChallengeBase implements ViewCallbacks {
    public ActiveChallengeScreen(GameNavigator navigator, GameState state) {
        super(navigator, state);
        this.listener = this;
    }

    @Override
    public final void hideProgress() {
        if (this.game.shipRoster.getMode() == 1) {
            this.game.primaryView.refresh();
        }

    }

    @Override
    public final void connect() {
        this.errorCount = 0;
        super.connect();
    }
}
