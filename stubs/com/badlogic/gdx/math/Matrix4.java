// Stand-in for libGDX's Matrix4: a 4x4 column-major matrix kept as data (identity on creation, translate).
package com.badlogic.gdx.math;

public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() { val[0] = val[5] = val[10] = val[15] = 1; }

	public Matrix4(Matrix4 m) { System.arraycopy(m.val, 0, val, 0, 16); }

	/** translate(x, y, z), post-multiplied. */
	public Matrix4 a(float x, float y, float z) {
		for (int i = 0; i < 4; i++) val[12 + i] += val[i] * x + val[4 + i] * y + val[8 + i] * z;
		return this;
	}

	/** Chained after translate (ShipLabel); which no-arg op it was is unknown, so the matrix is kept as is. */
	public Matrix4 b() { return this; }
}
