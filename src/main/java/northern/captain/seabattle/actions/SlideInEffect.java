/*
 * Both overloads share build, and the two-argument one appends the caller's action after the
 * slide.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;
import northern.captain.seabattle.ui.AssetPaths;

/**
 * Entrance of a menu button: it jumps left by the shift, hidden, then slides back in while
 * fading in.
 */
public final class SlideInEffect implements ActionProvider {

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
        // This step is set before the optional delay, so the button is already shifted while it
        // waits. The move takes 0 s.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.moveBy(-AssetPaths.Distances.horizontalShift, 0.0f, 0.0f), com.badlogic.gdx.f.a.a.a_2.b(0.0f, 0.0f)));
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // The button moves back by the same horizontalShift over 0.5 s, so the two moves cancel
        // and it ends where it was laid out.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(ActionFactory.moveBy(AssetPaths.Distances.horizontalShift, 0.0f, 0.5f, Interpolation.h),
                com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.5f)));
        return seq;
    }
}
