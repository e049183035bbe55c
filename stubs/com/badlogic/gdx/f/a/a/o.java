// Stand-in for libGDX's ScaleToAction (unnamed in the code; reached through Actions).
package com.badlogic.gdx.f.a.a;

public class o extends n {
	private float startX, startY, endX, endY;

	public o() {}

	public void setScale(float x, float y) { endX = x; endY = y; }

	protected void d() { if (a != null) { startX = a.t(); startY = a.u(); } }

	protected void b(float p) { if (a != null) a.e(startX + (endX - startX) * p, startY + (endY - startY) * p); }
}
