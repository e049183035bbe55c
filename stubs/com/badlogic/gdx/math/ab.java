// Stand-in for libGDX's MathUtils (renamed build).
package com.badlogic.gdx.math;

public final class ab {
	private ab() {}

	/** nextPowerOfTwo */
	public static int a(int value) {
		if (value <= 1) return 1;
		return Integer.highestOneBit(value - 1) << 1;
	}
}
