// Stand-in for libGDX's Drawable interface (renamed build): min size, draw is a no-op.
package com.badlogic.gdx.f.a.c;

/**
 * Min sizes default to 0 and draw does nothing here; libGDX's Drawable leaves them abstract.
 */
public interface d {
	/** getMinWidth */
	default float e() { return 0; }

	/** getMinHeight */
	default float f() { return 0; }

	/** draw */
	default void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height) {}
}
