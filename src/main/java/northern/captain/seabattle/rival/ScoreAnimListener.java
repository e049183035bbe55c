/*
 * Handles a touch on the score badge by running a four-step action sequence on it. ScoreAnimStep
 * is the second step, so the score is submitted after the first step and before the 0.5 pause and
 * the last step.
 */
package northern.captain.seabattle.rival;

import com.badlogic.gdx.f.a.b.f;

import northern.captain.seabattle.actions.ActionFactory;
import northern.captain.seabattle.actions.ButtonListener;

final class ScoreAnimListener extends ButtonListener {
    final WinScreen screen;
    final f target;
    /**
     * Holds 0 when the roster mode was 0 and 1 otherwise; it is passed as the first argument of
     * submitScore.
     */
    final int hasPartner;
    final int score;

    ScoreAnimListener(WinScreen winScreen, f image, int partner, int points) {
        this.screen = winScreen;
        this.target = image;
        this.hasPartner = partner;
        this.score = points;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // The steps are given in order to ActionFactory.sequence, and the step that submits the
        // score is wrapped through a_2.a.
        this.target.a(ActionFactory.sequence(
                com.badlogic.gdx.f.a.a.a_2.b(0.0F, 0.8F),
                com.badlogic.gdx.f.a.a.a_2.a(new ScoreAnimStep(this)),
                com.badlogic.gdx.f.a.a.a_2.a(0.5F),
                com.badlogic.gdx.f.a.a.a_2.b(1.0F, 0.8F)));
        return true;
    }

    @Override
    public final boolean handlesTouch() {
        return true;
    }
}
