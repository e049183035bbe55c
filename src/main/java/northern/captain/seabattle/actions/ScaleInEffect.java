/*
 * Both overloads share build, and the two-argument one appends the caller's action after the
 * button reaches its scale.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Entrance of a button: from nothing it grows to the given scale, overshooting a little.
 */
public final class ScaleInEffect implements ActionProvider {
    final float scale;

    public ScaleInEffect(float scale) {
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
        // This step comes ahead of the optional delay step, so its start values are applied before
        // any wait, not after it.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.0f, 0.0f, 0.0f, null));
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The button ends at the given scale, for example 1.2, over 0.4 s.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(scale, scale, 0.4f, Interpolation.F));
        return seq;
    }
}
