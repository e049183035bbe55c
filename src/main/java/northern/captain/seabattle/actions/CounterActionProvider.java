/*
 * The float argument is truncated to an int count, so 7.9 counts to 7. A target, when given, runs
 * after the count finishes.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * Counts a label's number up (or down) to the value given in place of the delay, in 1 s; the
 * label shows the start value when the step begins.
 */
public final class CounterActionProvider implements ActionProvider {

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float value) {
        return build((int) value);
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float value, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m seq = build((int) value);
        seq.a(target);
        return seq;
    }

    private static com.badlogic.gdx.f.a.a.m build(int value) {
        // A single repeating step over 1 s using the shared interpolation, set to the target
        // value.
        RepeatingAction counter = ActionFactory.repeating(1.0f, ActionFactory.interpolation);
        counter.setCount(value);
        return ActionFactory.sequence(counter);
    }
}
