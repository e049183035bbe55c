/*
 * Builds a move wrapped in a g instance. build reads AssetPaths.Distances.verticalShift on each
 * call, makes a -source move with 0.6f and Interpolation.E, hands it to failure.a and adds failure
 * to seq. buildWith then adds target after that.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class SpinAction implements ActionProvider {

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float span) {
        return build(span);
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float span, com.badlogic.gdx.f.a.a_2 target) {
        return buildWith(span, target);
    }

    private static com.badlogic.gdx.f.a.a.m build(float delay) {
        float source = AssetPaths.Distances.verticalShift;
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0f) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        VelocityAction step = ActionFactory.moveBy(0.0f, -source, 0.6f, Interpolation.E);
        // the downward move is wrapped in a pooled library action
        com.badlogic.gdx.f.a.a.g failure = (com.badlogic.gdx.f.a.a.g) com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.g.class);
        failure.a(step);
        seq.a(failure);
        return seq;
    }

    public static com.badlogic.gdx.f.a.a.m buildWith(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m seq = build(delay);
        seq.a(target);
        return seq;
    }
}
