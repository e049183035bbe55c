/*
 * Both overloads share build, and the two-argument one appends the caller's action after the
 * shake.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Shakes the actor sideways by the given amount, left, right and back to where it was.
 */
public final class ShakeActionProvider implements ActionProvider {
    final float amount;

    public ShakeActionProvider(float amount) {
        this.amount = amount;
    }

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
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The offsets -amount, 2 * amount and -amount add up to 0, so the actor ends where it
        // began. The times 0.08, 0.16 and 0.08 give 0.32 s. For example, amount 10 moves the actor
        // 10 left, 20 right, then 10 left.
        seq.a(ActionFactory.moveBy(-amount, 0.0f, 0.08f, Interpolation.E));
        seq.a(ActionFactory.moveBy(2 * amount, 0.0f, 0.16f, Interpolation.h));
        seq.a(ActionFactory.moveBy(-amount, 0.0f, 0.08f, Interpolation.E));
        return seq;
    }
}
