/*
 * Builds a single move by (0, offset) with 1f and Interpolation.h, after an optional delay step
 * and a DEFAULT_EASING entry; no return move is added.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class RotateAction implements ActionProvider {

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
     * Starts at 0f. On the first build, RotateAction(-5f) or the no-argument form takes
     * verticalShift and keeps it, so later changes to verticalShift are not seen.
     */
    float offset = 0f;

    public RotateAction() {
    }

    public RotateAction(float span) {
        offset = span;
    }

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        // without a positive offset the default vertical shift is stored and used
        if (offset <= 0f) offset = AssetPaths.Distances.verticalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(ActionFactory.moveBy(0.0f, offset, 1f, Interpolation.h));
        return seq;
    }
}
