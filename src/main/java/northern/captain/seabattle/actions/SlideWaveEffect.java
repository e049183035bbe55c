/*
 * Both overloads share build, and the two-argument one appends the caller's action once the item
 * is back.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;
import com.badlogic.gdx.math.Interpolation;

/**
 * Wave step of an item: it lifts by the distance and comes back, 0.5 s.
 */
public final class SlideWaveEffect implements ActionProvider {
    final float distance;

    public SlideWaveEffect(float distance) {
        this.distance = distance;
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
        // distance and -distance add up to 0, so the item ends where it began, and 0.2 s up plus
        // 0.3 s down give the 0.5 s. For example, distance 8 lifts it 8 and drops it 8. A negative
        // distance dips first.
        seq.a(ActionFactory.moveBy(0.0f, distance, 0.2f, Interpolation.E));
        seq.a(ActionFactory.moveBy(0.0f, -distance, 0.3f, Interpolation.h));
        return seq;
    }
}
