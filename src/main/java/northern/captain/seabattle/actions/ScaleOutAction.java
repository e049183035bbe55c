/*
 * Pairs a +offset move with a fade branch under one a_2.b call. build reads
 * AssetPaths.Distances.horizontalShift on each call, and buildWith, used by the two-argument
 * createAction, adds target after build's steps.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class ScaleOutAction implements ActionProvider {

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay) {
        return build(delay);
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay, com.badlogic.gdx.f.a.a_2 target) {
        return buildWith(delay, target);
    }

    public static com.badlogic.gdx.f.a.a.m build(float delay) {
        float offset = AssetPaths.Distances.horizontalShift;
        com.badlogic.gdx.f.a.a.m pp = ActionFactory.sequence();
        // A zero or negative delay adds no step.
        if (delay > 0) pp.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // Same shape as FlashAction.build except for sign and time: +offset with 0.8f here,
        // against -offset with 0.6f there.
        VelocityAction impl = ActionFactory.moveBy(offset, 0.0f, 0.8f, Interpolation.E);
        // hold, then partly fade
        com.badlogic.gdx.f.a.a_2 seq2 = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.3f), ActionFactory.fadeBy(-0.3f, 0.5f));
        pp.a(com.badlogic.gdx.f.a.a.a_2.b(impl, seq2));
        return pp;
    }

    public static com.badlogic.gdx.f.a.a.m buildWith(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m pp = build(delay);
        pp.a(target);
        return pp;
    }
}
