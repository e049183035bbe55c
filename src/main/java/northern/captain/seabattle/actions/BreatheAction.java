/*
 * Builds a three-part step from instance settings: a_2.b with scale, scale and duration, then
 * a_2.a with alpha, then a_2.b back to 1f, 1f with the same duration.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;

public final class BreatheAction implements ActionProvider {
    /**
     * The only constructor replaces these initializer values, so every instance ends up with scale
     * 1.2f, alpha 0.1f and duration 0.45f.
     */
    float scale = 0.8f;
    float duration = 0.6f;
    float alpha = 1f;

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

    public BreatheAction() {
        scale = 1.2f;
        alpha = 0.1f;
        duration = 0.45f;
    }

    // grows, pauses briefly, then returns to normal size
    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(scale, scale, duration, Interpolation.d));
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(alpha));
        // With duration 0.45f, the two timed a_2.b steps add up to 0.9f.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1f, 1f, duration, Interpolation.d));

        return seq;
    }
}
