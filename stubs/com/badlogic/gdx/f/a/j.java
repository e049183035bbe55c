// Stand-in for libGDX's Stage (renamed build); all the work is in the real-named scenes.scene2d.Stage it extends.
package com.badlogic.gdx.f.a;

public class j extends com.badlogic.gdx.scenes.scene2d.Stage {
	public j(com.badlogic.gdx.utils.c.c viewport, com.badlogic.gdx.graphics.g2d.a_2 batch) { super(viewport, batch); }
}
