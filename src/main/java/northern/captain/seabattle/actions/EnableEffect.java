/*
 * Both overloads share build, and with a target the caller's action follows the step. A positive
 * delay puts a leading step first, for example a delay of 0.2 followed by the step built from 1.0
 * and 0.3.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * A menu item that can be used again comes back to full alpha.
 */
public final class EnableEffect implements ActionProvider {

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
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(1.0f, 0.3f));
        return seq;
    }
}
