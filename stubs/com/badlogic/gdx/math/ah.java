// Stand-in for libGDX's Vector2 (renamed build): fields d = x, e = y.
package com.badlogic.gdx.math;

public class ah {
	public float d, e;

	public ah() {}

	public ah(float x, float y) { d = x; e = y; }

	/** set(x, y) */
	public ah a(float x, float y) { d = x; e = y; return this; }
}
