/*
 * Both createAction forms build the same sequence; the second appends the given action so it runs
 * after the effect ends.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Shows a ship sprite on the small board: it appears transparent, then fades in while
 * popping to 1.2 and settling back to 1.
 */
public final class ActionSequence implements ActionProvider {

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
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.0f, 0.0f));
        // A delay of zero or less adds no wait step, so the effect starts at once.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The 0.3 s of the fade step matches the two 0.15 s scale steps, so the fade and the pop
        // end together.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.3f),
                com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(1.2f, 1.2f, 0.15f, Interpolation.E), com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.15f, Interpolation.h))));
        return seq;
    }
}
