/*
 * Builds a seq that first adds a DEFAULT_EASING entry and a_2.a(-offset, 0.01f, DEFAULT_EASING).
 * Then come the optional delay step, a DEFAULT_EASING step, and an a_2.b pairing a_2.a(angle,
 * scale) with a_2.a(offset, scale, null).
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

public final class ZoomAction implements ActionProvider {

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
     * The defaults are scale 0.8f, angle 360f and offset 0f. ZoomAction(90f, 5f) gives scale 1.0f,
     * angle 90f and offset 5f, so the first a_2.a gets -5f and the last gets +5f.
     */
    float scale = 0.8f;

    float angle = 360.0f;
    float offset = 0.0f;

    public ZoomAction() {
    }

    public ZoomAction(float span, float units) {
        scale = 1.0f;
        angle = span;
        offset = units;
    }

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING));
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(-offset, 0.01f, ActionFactory.DEFAULT_EASING));
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(angle, scale), com.badlogic.gdx.f.a.a.a_2.a(offset, scale, null)));
        return seq;
    }
}
