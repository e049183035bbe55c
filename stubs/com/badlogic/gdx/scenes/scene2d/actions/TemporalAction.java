// Stand-in for libGDX's TemporalAction (real name) over the renamed f.a.a.n.
package com.badlogic.gdx.scenes.scene2d.actions;

public abstract class TemporalAction extends com.badlogic.gdx.f.a.a.n {
	public TemporalAction() {}
}
