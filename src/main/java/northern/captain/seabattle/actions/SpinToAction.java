/*
 * Builds a seq with an optional delay step and one i instance that receives a_2.a(startAngle,
 * scale). startAngle -360f and scale 1.0f are never changed, so every build passes the same
 * values.
 */
package northern.captain.seabattle.actions;

import northern.captain.core.ActionProvider;

public final class SpinToAction implements ActionProvider {
    float startAngle = -360.0f;
    float scale = 1.0f;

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

    // the rotation is wrapped in a pooled library action
    private com.badlogic.gdx.f.a.a.m build(float delay) {
        com.badlogic.gdx.f.a.a.m seq = ActionFactory.sequence();
        if (delay > 0) seq.a(com.badlogic.gdx.f.a.a.a_2.a(delay));
        com.badlogic.gdx.f.a.a.j rotate = com.badlogic.gdx.f.a.a.a_2.a(startAngle, scale);
        com.badlogic.gdx.f.a.a.i go = (com.badlogic.gdx.f.a.a.i) com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.i.class);
        // go.d() is called on the newly obtained instance before rotate is handed in with go.a,
        // and each build obtains its own instance.
        go.d();
        go.a(rotate);

        seq.a(go);

        return seq;
    }
}
