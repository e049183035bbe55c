// Stand-in for libGDX's Image (renamed build): keeps its drawable and scaling; pref size = drawable min size.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.c.d;

/**
 * A null scaling falls back to stretch, and changing the scaling does not invalidate the layout.
 * libGDX's Image rejects a null scaling and invalidates on a change.
 */
public class f extends an {
	private d drawable;
	private com.badlogic.gdx.utils.be scaling = com.badlogic.gdx.utils.be.stretch;

	public f() {}

	public f(d drawable) {
		a(drawable);
		c(J(), K());
	}

	/** setDrawable */
	public void a(d drawable) {
		if (this.drawable == drawable) return;
		boolean resize = drawable == null || this.drawable == null
				|| drawable.e() != this.drawable.e() || drawable.f() != this.drawable.f();
		this.drawable = drawable;
		if (resize) invalidateHierarchy();
	}

	public d getDrawable() { return drawable; }

	/** setScaling */
	public void a(com.badlogic.gdx.utils.be scaling) { this.scaling = scaling == null ? com.badlogic.gdx.utils.be.stretch : scaling; }

	public com.badlogic.gdx.utils.be getScaling() { return scaling; }

	/** fills its parent (background images) */
	public void N() { setFillParent(true); }

	public float J() { return drawable == null ? 0 : drawable.e(); }

	public float K() { return drawable == null ? 0 : drawable.f(); }
}
