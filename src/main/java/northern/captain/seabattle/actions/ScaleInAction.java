/*
 * Builds a single move of (+horizontalShift, 0) with 0.8f and Interpolation.d, after an optional
 * delay step; no return move is added.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class ScaleInAction implements ActionProvider {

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
        // Read on every build, since build is static and keeps no state; with a shift of 40, the
        // move gets 40, 0.
        float offset = AssetPaths.Distances.horizontalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(ActionFactory.moveBy(offset, 0.0f, 0.8f, Interpolation.d));
        return seq;
    }
}
