// Stand-in for libGDX's RotateToAction/RotateByAction (renamed build).
package com.badlogic.gdx.f.a.a;

public class j extends n {
	private float start, end;
	private boolean relative;

	public j() {}

	public void setRotation(float degrees, boolean by) { end = degrees; relative = by; }

	protected void d() {
		if (a == null) return;
		start = a.getRotation();
		if (relative) end += start;
		// Once begun, the amount is fixed as an absolute target, so a restart turns to that same
		// angle again; libGDX's RotateByAction would turn by the amount once more.
		relative = false;
	}

	protected void b(float percent) { if (a != null) a.i(start + (end - start) * percent); }
}
