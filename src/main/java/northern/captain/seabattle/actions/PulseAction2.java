/*
 * Builds a short sequence, optionally headed by a step sized by the block duration, whose last
 * built-in step takes 1.2f, 1.2f with 0.2f. The class has no fields, so every instance produces
 * the same actions for the same arguments. The two-argument createAction adds the caller's action
 * at the end.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * <p/>
 * northern.captain.seabattle.engine.actions
 */
public final class PulseAction2 implements ActionProvider {
    private static com.badlogic.gdx.f.a.a.m buildPulse(float duration) {
        com.badlogic.gdx.f.a.a.m action = ActionFactory.emptySequence();

        // Only positive durations add the leading step, so createAction(0) gives a single-step
        // sequence.
        if (duration > 0) {
            action.a(com.badlogic.gdx.f.a.a.a_2.a(duration));
        }

        action.a(com.badlogic.gdx.f.a.a.a_2.b(1.2f, 1.2f, 0.2f, com.badlogic.gdx.math.d.h));

        return action;
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration) {
        return buildPulse(blockDuration);
    }

    @Override
    public com.badlogic.gdx.f.a.a_2 createAction(float blockDuration, com.badlogic.gdx.f.a.a_2 externalAction) {
        com.badlogic.gdx.f.a.a.m action = buildPulse(blockDuration);
        action.a(externalAction);
        return action;
    }
}
