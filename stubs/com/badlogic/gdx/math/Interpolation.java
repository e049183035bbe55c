// Stand-in for libGDX's Interpolation (real name, obfuscated static fields), sits between math.d and math.o.
package com.badlogic.gdx.math;

public abstract class Interpolation extends d {
	public static final Interpolation C = new Interpolation() { public float a(float x) { return x; } };
	public static final Interpolation d = new Interpolation() { public float a(float x) { return x * x * x * (x * (x * 6 - 15) + 10); } };
	public static final Interpolation E = new o(2);
	public static final Interpolation F = new Interpolation() { public float a(float x) { return swingOut(x); } };
	public static final Interpolation h = new Interpolation() { public float a(float x) { return x * x * (3 - 2 * x); } };

	static float swingOut(float x) { x--; return x * x * (3 * x + 2) + 1; }

	public float apply(float alpha) { return a(alpha); }
}
