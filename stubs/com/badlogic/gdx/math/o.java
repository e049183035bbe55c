// Stand-in for libGDX's Interpolation.Pow (renamed build).
package com.badlogic.gdx.math;

public class o extends Interpolation {
	final int power;

	public o(int power) { this.power = power; }

	public float a(float x) {
		if (x <= 0.5f) return (float) Math.pow(x * 2, power) / 2;
		return (float) Math.pow((x - 1) * 2, power) / (power % 2 == 0 ? -2 : 2) + 1;
	}
}
