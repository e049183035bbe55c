// Stand-in for libGDX's WidgetGroup (renamed build): a group that lays out, fills its parent on Y(), B() clears.
package com.badlogic.gdx.f.a.b;

public class u extends com.badlogic.gdx.f.a.e {
	public u() {}

	/** setFillParent(true) */
	public void Y() { setFillParent(true); }

	/** clearChildren */
	public void B() { clearChildren(); }

	/** pref size: the bounding box of the children (a WidgetGroup has no own content) */
	public float J() {
		// libGDX's WidgetGroup reports 0 here; this stub measures its children instead.
		float w = 0;
		for (com.badlogic.gdx.f.a.b_2 c : C()) w = Math.max(w, c.k() + c.m());
		return Math.max(w, m());
	}

	public float K() {
		float h = 0;
		for (com.badlogic.gdx.f.a.b_2 c : C()) h = Math.max(h, c.l() + c.n());
		return Math.max(h, n());
	}

	/** children with fill-parent get this group's size; the others keep their bounds */
	public void layout() {
		for (com.badlogic.gdx.f.a.b_2 c : C()) c.validate();
	}
}
