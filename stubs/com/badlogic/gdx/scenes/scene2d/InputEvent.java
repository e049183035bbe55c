// Stand-in for libGDX's InputEvent (real name): the instances the stage fires; c() = stop comes from f.a.f.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends com.badlogic.gdx.f.a.f {
	public InputEvent() {}

	/** getStage */
	public Stage j() { return stage; }

	/** getStageX */
	public float k() { return stageX; }

	/** getStageY */
	public float l() { return stageY; }
}
