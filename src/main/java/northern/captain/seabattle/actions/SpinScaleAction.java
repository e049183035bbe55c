/*
 * Builds one a_2.b step, after an optional delay step, from two inner a_2.a calls that share
 * scale: one takes angle, the other takes offset and null.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

public final class SpinScaleAction implements ActionProvider {

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float s) {
        return build(s);
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m seq = build(delay);
        seq.a(target);
        return seq;
    }

    /**
     * The defaults are angle 360f, offset 0f and scale 0.8f. The two-argument constructor sets
     * scale to 0.7f and takes angle and offset from its arguments, so (90f, 5f) gives 90f, 5f,
     * 0.7f.
     */
    float scale = 0.8f;

    float angle = 360.0f;
    float offset = 0.0f;

    public SpinScaleAction() {
    }

    public SpinScaleAction(float span, float units) {
        scale = 0.7f;
        angle = span;
        offset = units;
    }

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(angle, scale), com.badlogic.gdx.f.a.a.a_2.a(offset, scale, null)));
        return seq;
    }
}
