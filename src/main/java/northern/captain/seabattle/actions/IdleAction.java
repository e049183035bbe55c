/*
 * Unlike the other providers, the two overloads build different sequences. The one-argument form
 * ends in ActionFactory.loop over the two steps, while the two-argument form spells out a single
 * pass so the caller's action can follow it.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * Idle blinking of a marker: alpha down to 0.3 and back, 1 s a blink, for as long as the marker
 * keeps the action. With an action to follow, it blinks once and then runs that action.
 */
public final class IdleAction implements ActionProvider {

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        seq.a(ActionFactory.loop(com.badlogic.gdx.f.a.a.a_2.b(0.3f, 0.5f), com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.5f)));
        return seq;
    }

    @Override
    public final com.badlogic.gdx.f.a.a_2 createAction(float delay, com.badlogic.gdx.f.a.a_2 target) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        // One pass takes 0.5 plus 0.5. A positive delay comes first, so a delay of 0.3 gives 1.3
        // before target starts.
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.3f, 0.5f));
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.5f));
        seq.a(target);
        return seq;
    }
}
