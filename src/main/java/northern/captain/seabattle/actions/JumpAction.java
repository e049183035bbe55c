/*
 * Produces an out-and-back move opposite to BounceAction's. build reads
 * AssetPaths.Distances.verticalShift on each call, moves by -span with 0.01f, then moves by +span
 * with 0.8f and Interpolation.F, so the two moves cancel.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class JumpAction implements ActionProvider {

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

    // shifts down almost instantly, then moves back up
    public static com.badlogic.gdx.f.a.a.m build(float delay) {
        float span = AssetPaths.Distances.verticalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The DEFAULT_EASING calls wrap the 0.01f move. A positive delay puts its step ahead of
        // them; zero or less adds none.
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, -span, 0.01f, ActionFactory.DEFAULT_EASING));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, span, 0.8f, Interpolation.F));
        return seq;
    }
}
