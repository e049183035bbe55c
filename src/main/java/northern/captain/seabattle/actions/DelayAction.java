/*
 * Both createAction overloads start from the sequence that build makes. The second overload
 * appends the caller's action last, so that action runs only after the wait of seconds. seconds is
 * fixed per instance, while the delay comes with each call.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * Only waits: the given seconds after the caller's delay.
 */
public final class DelayAction implements ActionProvider {
    final float seconds;

    public DelayAction(float seconds) {
        this.seconds = seconds;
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
        // A delay of zero or less adds no step.
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(com.badlogic.gdx.f.a.a.a_2.a(seconds));
        return seq;
    }
}
