/*
 * Click handler for the score-source switch. Switching to remote does not change the source at
 * once: it checks for a network error, shows a connecting status, connects and syncs the local
 * history, and the remote side's setBusy callback later moves the screen to remote data. Switching
 * back to local takes effect at once and refreshes behind a fade.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.Screen;
import northern.captain.seabattle.actions.ButtonListener;

final class ScoreTypeClickListener extends ButtonListener {
    final HiscoreScreen screen;

    ScoreTypeClickListener(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override
    public final boolean consumesTouch() {
        return true;
    }

    @Override
    public final void clicked(f event, float x, float y) {
        // Toggles between 0 and 1: (0 + 1) % 2 = 1 and (1 + 1) % 2 = 0.
        int nextSource = (this.screen.dataSource + 1) % 2;
        if (nextSource == 1) {
            // the remote source is only switched to once the data has arrived
            this.screen.retryCount = 0;
            String error = Screen.getCurrent().getNetworkError();
            // With a network error, the attempt stops and the transitions return to their captured
            // state.
            if (error != null) {
                MessageDispatcher.showMessage(1, error, false);
                this.screen.transitions.updateWave(0.0f);
                this.screen.transitions.restoreState();
                return;
            }
            this.screen.statusPanel.showScreen("remConnectiing");
            this.screen.remote.connect();
            // The local history is sent so the remote list can sync with it.
            this.screen.remote.synchronize(this.screen.game.shipRoster.getHistory());
        } else {
            this.screen.dataSource = nextSource;
            this.screen.rows = this.screen.game.shipRoster.getHistory().getEntries();
            this.screen.runWithFadeOut(this.screen.refreshAction);
        }
    }
}
