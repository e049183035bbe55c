/*
 * Both createAction forms build the same sequence; with a target, that action is appended and runs
 * after the bump.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * A short bump of the whole board when a ship is placed: up to 1.03 and back in 0.3 s.
 */
public final class DefaultActionProvider implements ActionProvider {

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
        // A positive delay waits first; 0 or less starts the bump at once.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.03f, 1.03f, 0.1f, Interpolation.E));
        // Up in 0.1 s and back to scale 1 in 0.2 s, so the scaling takes 0.3 s after any delay.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.2f, Interpolation.h));
        return seq;
    }
}
