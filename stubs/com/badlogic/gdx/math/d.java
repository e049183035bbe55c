// Stand-in for libGDX's Interpolation (renamed build): apply(a) curves, obfuscated statics.
package com.badlogic.gdx.math;

public abstract class d {
	public static final d F = new d() { public float a(float x) { return Interpolation.swingOut(x); } };
	public static final d h = new d() { public float a(float x) { return x * x * (3 - 2 * x); } };
	public static final d v = new d() { public float a(float x) { return x; } };

	/** apply: maps 0..1 progress to the curve value. */
	public abstract float a(float alpha);

	/** apply(start, end, alpha) */
	public float a(float start, float end, float alpha) { return start + (end - start) * a(alpha); }
}
