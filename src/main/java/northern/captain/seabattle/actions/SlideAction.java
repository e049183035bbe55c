/*
 * Builds one a_2.a step from targetX, targetY, duration and Interpolation.h, after an optional
 * delay step. The values are fixed at construction, and build never changes them.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;

public final class SlideAction implements ActionProvider {
    float targetX, targetY;
    /**
     * The two-argument constructor keeps 0.7f and the one-argument one uses 0.8f; SlideAction(50f)
     * yields targetX 0, targetY 50 and duration 0.8f.
     */
    float duration = 0.7f;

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


    public SlideAction(float globalX, float globalY) {
        targetX = globalX;
        targetY = globalY;
    }

    // the single value is used as the y coordinate
    public SlideAction(float globalX) {
        this(0, globalX);
        duration = 0.8f;
    }

    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(targetX, targetY, duration, Interpolation.h));
        return seq;
    }
}
