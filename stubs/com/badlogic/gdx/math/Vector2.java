// Stand-in for libGDX's Vector2 (real name).
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {}

	public Vector2(float x, float y) { this.x = x; this.y = y; }

	/** set(x, y) */
	public Vector2 a(float x, float y) { this.x = x; this.y = y; return this; }
}
