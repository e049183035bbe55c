/*
 * Both createAction forms build the same short sequence; with a target, that action runs after the
 * grow step finishes.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Press feedback of a menu item: it grows to 1.1 in 0.15 s and stays so until released.
 */
public final class AppearEffect implements ActionProvider {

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
        // The wait step is left out for a delay of 0 or less.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // Nothing in this sequence returns the scale to 1.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.1f, 1.1f, 0.15f, Interpolation.E));
        return seq;
    }
}
