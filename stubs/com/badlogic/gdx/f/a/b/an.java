// Stand-in for libGDX's Widget (renamed build): a layout-aware actor; C() invalidates, Y() fills its parent.
package com.badlogic.gdx.f.a.b;

public class an extends com.badlogic.gdx.scenes.scene2d.Actor {
	public an() {}

	/** invalidateHierarchy */
	public void C() { invalidateHierarchy(); }

	/** setFillParent(true) */
	public void Y() { setFillParent(true); }

	/** pref size of a widget is 0 unless it says otherwise */
	public float J() { return 0; }

	public float K() { return 0; }

	public void dispose() {}
}
