/*
 * Builds a seq that ends in a_2.b(1.0f, scale), preceded by a DEFAULT_EASING entry and an optional
 * delay step.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

public final class FadeInAction implements ActionProvider {
    /**
     * This is the second argument of the final a_2.b. It stays 0.8f unless the one-argument
     * constructor sets it; new FadeInAction(0.5f) passes 0.5f.
     */
    float scale = 0.8f;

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

    public FadeInAction() {
    }

    public FadeInAction(float byWhat) {
        scale = byWhat;
    }

    // fades to full opacity
    private com.badlogic.gdx.f.a.a.m build(float delay) {
        // The DEFAULT_EASING entry is passed to sequence itself, so it comes before the delay step
        // even when delay is positive.
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING));
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        com.badlogic.gdx.f.a.a_2 fade = com.badlogic.gdx.f.a.a.a_2.b(1.0f, scale);
        seq.a(fade);
        return seq;
    }
}
