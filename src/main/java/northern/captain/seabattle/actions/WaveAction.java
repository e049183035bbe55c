/*
 * Both overloads share build, and the two-argument one appends the caller's action. The class is
 * not final, so ScaleAction can extend it.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Wave step of an item: it swells to 1.15 times the given scale and settles at that scale.
 */
public class WaveAction implements ActionProvider {
    final float scale;

    public WaveAction(float scale) {
        this.scale = scale;
    }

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
        // There are two 0.25 s steps. For example, scale 2 swells to 2.3 and settles at 2, and
        // scale 1 swells to 1.15 and settles at 1. The steps are rebuilt from the final scale
        // field on every call.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(scale * 1.15f, scale * 1.15f, 0.25f, Interpolation.E));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(scale, scale, 0.25f, Interpolation.h));
        return seq;
    }
}
