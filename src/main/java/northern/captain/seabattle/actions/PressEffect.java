/*
 * Both overloads share build, and the two-argument one appends the caller's action after the
 * shrink. The target comes from the fixed values 0.9, 0.9 and 0.1.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Touch-down feedback of a button: it shrinks to 0.9 in 0.1 s.
 */
public final class PressEffect implements ActionProvider {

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
        // Nothing here brings the button back to 1.0; ReleaseEffect and DisappearEffect both
        // target 1.0 for that.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.9f, 0.9f, 0.1f, Interpolation.E));
        return seq;
    }
}
