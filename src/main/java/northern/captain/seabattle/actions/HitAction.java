/*
 * Both overloads share build, and the two-argument one runs the caller's action once the shake
 * ends.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * A hit shakes the field: a small turn to each side and back, 0.2 s in all.
 */
public final class HitAction implements ActionProvider {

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

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The amounts 3, -6 and 3 add up to 0, and the times 0.05, 0.1 and 0.05 add up to 0.2, so
        // the field ends at its starting angle. If you change one amount, change the others so the
        // sum stays 0.
        seq.a(ActionFactory.rotateBy(3.0f, 0.05f, Interpolation.E));
        seq.a(ActionFactory.rotateBy(-6.0f, 0.1f, Interpolation.h));
        seq.a(ActionFactory.rotateBy(3.0f, 0.05f, Interpolation.E));
        return seq;
    }
}
