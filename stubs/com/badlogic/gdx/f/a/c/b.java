// Stand-in for libGDX's BaseDrawable (unnamed in the code): a drawable with a settable min size.
package com.badlogic.gdx.f.a.c;

public class b implements j {
	private float minWidth, minHeight;

	public b() {}

	public float e() { return minWidth; }

	public float f() { return minHeight; }

	public void setMinWidth(float w) { minWidth = w; }

	public void setMinHeight(float h) { minHeight = h; }
}
