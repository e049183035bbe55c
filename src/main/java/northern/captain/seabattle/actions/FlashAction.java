/*
 * Combines a horizontal move with a fade branch. build reads AssetPaths.Distances.horizontalShift
 * on each call and hands a_2.b a -offset move with 0.6f plus a branch made of 0.3f and a fadeBy of
 * -0.3f with 0.5f. buildWith runs build and then adds target, and the two-argument createAction
 * delegates to it.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class FlashAction implements ActionProvider {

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
        if (delay > 0) pp.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The first argument is negative: with a horizontalShift of 40, this step gets -40, 0.
        VelocityAction step = ActionFactory.moveBy(-offset, 0.0f, 0.6f, Interpolation.E);
        // hold, then partly fade
        com.badlogic.gdx.f.a.a_2 fade = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.3f), ActionFactory.fadeBy(-0.3f, 0.5f));

        pp.a(com.badlogic.gdx.f.a.a.a_2.b(step, fade));
        return pp;
    }

    public static com.badlogic.gdx.f.a.a.m buildWith(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m pp = build(delay);
        pp.a(target);
        return pp;
    }
}
