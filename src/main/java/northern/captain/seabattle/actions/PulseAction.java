/*
 * Builds a seq holding one RepeatingAction from ActionFactory.repeating with length and
 * Interpolation.d, and adds no delay step at all.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import northern.captain.core.ActionProvider;

public final class PulseAction implements ActionProvider {
    /**
     * Never changed after initialization, so every call passes 1f.
     */
    private float length = 1f;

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

    // the argument is used as the repeat count here, not as a delay
    private com.badlogic.gdx.f.a.a.m build(float delay) {

        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        RepeatingAction rr = ActionFactory.repeating(length, Interpolation.d);

        // The cast truncates toward zero: 2.9f gives 2, and -1.5f gives -1.
        rr.setCount((int) delay);
        seq.a(rr);


        return seq;
    }
}
