// Stand-in for libGDX's AlphaAction (renamed build): tweens the actor color's alpha.
package com.badlogic.gdx.f.a.a;

public class b extends n {
	private float start, end;

	public b() {}

	public void setAlpha(float alpha) { end = alpha; }

	protected void d() { if (a != null) start = a.w().x; }

	protected void b(float percent) { if (a != null) a.w().x = start + (end - start) * percent; }
}
