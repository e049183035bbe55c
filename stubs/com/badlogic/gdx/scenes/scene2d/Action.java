// Stand-in for libGDX's Action (real name): sits between the renamed base f.a.a_2 and the concrete actions.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action extends com.badlogic.gdx.f.a.a_2 {
	public Action() {}
}
