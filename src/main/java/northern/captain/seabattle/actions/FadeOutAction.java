/*
 * Builds a seq of an optional delay step followed by a_2.b(0.0f, scale). The two-argument
 * createAction appends target after it.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

public final class FadeOutAction implements ActionProvider {
    /**
     * No constructor sets this, so every instance passes 0.8f.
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

    // fades to fully transparent
    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        // A zero or negative delay adds no step.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        com.badlogic.gdx.f.a.a_2 fade = com.badlogic.gdx.f.a.a.a_2.b(0.0f, scale);
        seq.a(fade);
        return seq;
    }
}
