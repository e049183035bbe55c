// Stand-in for libGDX's Actor (real name): real-named members over the renamed f.a.b_2; base of groups and widgets.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class Actor extends com.badlogic.gdx.f.a.b_2 {
	public Actor() {}

	/** stageToLocalCoordinates */
	public Vector2 a(Vector2 v) {
		float[] p = { v.x, v.y };
		stageToLocal(p);
		v.x = p[0];
		v.y = p[1];
		return v;
	}

	/** isAscendantOf */
	public boolean b(Actor actor) { return actor != null && actor.a(this); }

	/** addListener (a DragListener) */
	public boolean b(com.badlogic.gdx.f.a.c.i listener) { return a(listener); }

	/** getStage */
	public Stage e() { return getActorStage(); }

	/** getTouchable */
	public Touchable i() { return Touchable.values()[getTouchableState().ordinal()]; }

	public void setTouchable(Touchable t) { if (t != null) a(com.badlogic.gdx.f.a.l.values()[t.ordinal()]); }
}
