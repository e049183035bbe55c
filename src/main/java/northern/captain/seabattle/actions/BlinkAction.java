/*
 * Builds a fresh seq on every call whose main entry is a_2.b with 1.0f, 1.0f, 0.25f and
 * Interpolation.h. The two-argument createAction then adds target after it.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;

public final class BlinkAction implements ActionProvider {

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

    private static com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        // A step built from delay is added only when delay is above zero; 0 or -1 adds nothing.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.0f, 1.0f, 0.25f, Interpolation.h));
        return seq;
    }
}
