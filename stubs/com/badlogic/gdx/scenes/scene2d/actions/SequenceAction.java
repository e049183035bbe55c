// Stand-in for libGDX's SequenceAction (real name) over the renamed f.a.a.m: act/addAction and the real-Actor setActor.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SequenceAction extends com.badlogic.gdx.f.a.a.m {
	public SequenceAction() {}

	public boolean act(float delta) { return super.a(delta); }

	public boolean a(float delta) { return act(delta); }

	public void addAction(Action action) { a(action); }

	public void a(com.badlogic.gdx.f.a.b_2 actor) {
		if (actor == null || actor instanceof Actor) a((Actor) actor);
		else super.a(actor);
	}

	/** setActor (real Actor; null when detached) */
	public void a(Actor actor) { super.a((com.badlogic.gdx.f.a.b_2) actor); }
}
