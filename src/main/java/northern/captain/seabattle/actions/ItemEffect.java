/*
 * Both overloads share build, and the two-argument one appends the caller's action after the dim
 * step. The one-after-another effect comes only from the delays callers pass, for example 0, 0.1
 * and 0.2 for three items.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

/**
 * The items that were not chosen dim to half alpha, one after another by the given delay.
 */
public final class ItemEffect implements ActionProvider {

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
        seq.a(com.badlogic.gdx.f.a.a.a_2.b(0.5f, 0.3f));
        return seq;
    }
}
