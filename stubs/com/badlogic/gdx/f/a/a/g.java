// Stand-in for libGDX's ParallelAction (renamed build): a(action) adds; done when every child is done.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.f.a.b_2;

public class g extends com.badlogic.gdx.scenes.scene2d.Action {
	protected final java.util.ArrayList<com.badlogic.gdx.f.a.a_2> actions = new java.util.ArrayList<>();
	private boolean complete;

	public g() {}

	/** addAction */
	public void a(com.badlogic.gdx.f.a.a_2 action) {
		if (action == null) return;
		actions.add(action);
		if (a != null) action.a(a);
	}

	public boolean a(float delta) {
		if (complete) return true;
		complete = true;
		for (com.badlogic.gdx.f.a.a_2 action : new java.util.ArrayList<>(actions)) {
			if (a == null) break;
			// Every child is acted here, even one with no actor, where libGDX's ParallelAction
			// skips such a child.
			if (!action.a(delta)) complete = false;
		}
		return complete;
	}

	/** restart */
	public void a() {
		complete = false;
		for (com.badlogic.gdx.f.a.a_2 action : actions) action.a();
	}

	/** setActor, passed on to the children */
	public void a(b_2 actor) {
		super.a(actor);
		for (com.badlogic.gdx.f.a.a_2 action : actions) action.a(actor);
	}
}
