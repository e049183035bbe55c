/*
 * Builds a change and its reverse with ActionFactory.fadeBy: -distance with duration and
 * Interpolation.E, then an a_2.a(alpha) step, then +distance with Interpolation.F, so the two
 * changes sum to zero.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;

public final class WiggleAction implements ActionProvider {
    /**
     * The constructor sets distance to 1f and alpha to 1f, so each instance uses distance 1f,
     * alpha 1f and duration 0.6f, and the two fadeBy steps carry -1f and +1f.
     */
    float distance = 0.8f;
    float duration = 0.6f;
    float alpha = 1f;

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay) {
        return build(delay);
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m seq = build(delay);
        seq.a(target);
        return seq;
    }

    public WiggleAction() {
        distance = 1f;
        alpha = 1f;
    }

    // goes down by the amount, pauses, then comes back by the same amount
    public final com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        com.badlogic.gdx.f.a.a_2 swing = ActionFactory.fadeBy(-distance, duration, Interpolation.E);
        seq.a(swing);
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(alpha));
        com.badlogic.gdx.f.a.a_2 swing2 = ActionFactory.fadeBy(distance, duration, Interpolation.F);
        seq.a(swing2);


        return seq;
    }
}
