/*
 * Reject handler for the rival challenge dialog. A click runs the base behaviour, clears the
 * current round, sends a declining answer for the captured session id, and then hides the dialog.
 */
package northern.captain.seabattle.rival;

import northern.captain.core.ConfirmDialog;
import northern.captain.seabattle.actions.ButtonListener;

final class RejectListener extends ButtonListener {
    final RivalChallengeBase screen;
    final long sessionId;
    final ConfirmDialog dialog;

    RejectListener(RivalChallengeBase screen, long sessionId, ConfirmDialog dialog) {
        this.screen = screen;
        this.sessionId = sessionId;
        this.dialog = dialog;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }

    @Override
    public final void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.game.shipRoster.clearRound();

        // Any exception is swallowed here. If sendAnswer throws, the hide call is skipped, so the
        // dialog stays open.
        try {
            this.screen.sendAnswer(this.sessionId, false);
            this.dialog.hide();
        } catch (Exception ignored) {
        }
    }
}
