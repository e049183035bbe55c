/*
 * Builds a shift-and-reveal. seq opens with a DEFAULT_EASING entry, a -offset move and a fadeBy of
 * -0.99f, each with 0.01f. After the optional delay step it adds a_2.b of a +offset move with 1.8f
 * and a fadeBy of +0.99f with 0.3f, so both the shift and the fade sum to zero.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class PopAction implements ActionProvider {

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
     * Set per instance at construction, so later changes to horizontalShift do not reach existing
     * instances; PopAction(span) replaces the value.
     */
    float offset = AssetPaths.Distances.horizontalShift;

    public PopAction() {
    }

    public PopAction(float span) {
        offset = span;
    }

    // shifts left almost instantly, then moves back while fading back in
    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence(com.badlogic.gdx.f.a.a.a_2.a(ActionFactory.DEFAULT_EASING),
                ActionFactory.moveBy(-offset, 0.0f, 0.01f, ActionFactory.DEFAULT_EASING),
                ActionFactory.fadeBy(-1 + 0.01f, 0.01f, ActionFactory.DEFAULT_EASING)
        );
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.DEFAULT_EASING));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(
                ActionFactory.moveBy(offset, 0.0f, 1.8f, Interpolation.C), ActionFactory.fadeBy(1 - 0.01f, 0.3f)
        ));
        return seq;
    }
}
