/*
 * Builds an out-and-back move along the second axis. A DEFAULT_EASING entry and a +offset move
 * with 0.01f come first, then the optional delay step, then a DEFAULT_EASING step and a -offset
 * move with 1f and Interpolation.h.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class WobbleAction implements ActionProvider {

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

    /**
     * WobbleAction(12f) keeps 12f, while WobbleAction() takes verticalShift on the first build and
     * keeps it from then on.
     */
    float offset = 0f;

    public WobbleAction() {
    }

    public WobbleAction(float span) {
        offset = span;
    }

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        // without a positive offset the default vertical shift is stored and used
        if (offset <= 0f) offset = AssetPaths.Distances.verticalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, offset, 0.01f, ActionFactory.DEFAULT_EASING));
        // Unlike BounceAction, the delay step is added after the quick +offset move rather than
        // before it.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, -offset, 1f, Interpolation.h));
        return seq;
    }
}
