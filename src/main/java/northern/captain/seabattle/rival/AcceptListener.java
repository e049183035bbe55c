/*
 * Button handler for an incoming rival challenge. A click runs the base button behaviour, then
 * sends an accepting answer for the session id that was captured when the dialog was built.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.actions.ButtonListener;

final class AcceptListener extends ButtonListener {
    final RivalChallengeBase screen;
    final long sessionId;

    AcceptListener(RivalChallengeBase screen, long sessionId) {
        this.screen = screen;
        this.sessionId = sessionId;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }

    @Override
    public final void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
        super.clicked(event, x, y);
        this.screen.sendAnswer(this.sessionId, true);
    }
}
