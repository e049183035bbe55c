/*
 * Produces a vertical out-and-back move. build reads AssetPaths.Distances.verticalShift on every
 * call, moves by +span with 0.01f, then moves by -span with 1f and BOUNCE_EASING, so with a span
 * of 20 the two moves sum to 0.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class BounceAction implements ActionProvider {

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


    // shifts up almost instantly, then moves back down over one second
    public static com.badlogic.gdx.f.a.a.m build(float delay) {
        float span = AssetPaths.Distances.verticalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The two DEFAULT_EASING calls bracket the quick 0.01f move, and the delay step, if there
        // is one, is added before both.
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, span, 0.01f, ActionFactory.DEFAULT_EASING));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, -span, 1f, ActionFactory.BOUNCE_EASING));
        return seq;
    }
}
