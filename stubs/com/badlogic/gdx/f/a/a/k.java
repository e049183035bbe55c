// Stand-in for libGDX's MoveToAction (unnamed in the code; reached through Actions).
package com.badlogic.gdx.f.a.a;

public class k extends n {
	private float startX, startY, endX, endY;

	public k() {}

	public void setPosition(float x, float y) { endX = x; endY = y; }

	protected void d() { if (a != null) { startX = a.k(); startY = a.l(); } }

	protected void b(float p) { if (a != null) a.a(startX + (endX - startX) * p, startY + (endY - startY) * p); }
}
