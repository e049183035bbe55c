// Stand-in for libGDX's TemporalAction (renamed build): d() begin, b(percent) update, e() end, e(float) setDuration.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.Interpolation;

public abstract class n extends com.badlogic.gdx.scenes.scene2d.Action {
	private float duration, time;
	private com.badlogic.gdx.math.d interpolation;
	private boolean began, complete;

	public n() {}

	public boolean a(float delta) {
		if (complete) return true;
		if (!began) {
			d();
			began = true;
		}
		time += delta;
		complete = time >= duration;
		float percent = complete || duration <= 0 ? 1 : time / duration;
		if (interpolation != null) percent = interpolation.a(percent);
		// There is no reverse flag, so progress always runs from 0 to 1, unlike libGDX's
		// TemporalAction.
		b(percent);
		if (complete) e();
		return complete;
	}

	/** begin */
	protected void d() {}

	/** update with the interpolated progress 0..1 */
	protected abstract void b(float percent);

	/** end */
	protected void e() {}

	/** restart */
	public void a() {
		time = 0;
		began = false;
		complete = false;
	}

	/** setDuration */
	public void e(float duration) { this.duration = duration; }

	public float getDuration() { return duration; }

	public float getTime() { return time; }

	public void setInterpolation(Interpolation interpolation) { this.interpolation = interpolation; }

	/** setInterpolation taking the renamed type too */
	public void setInterp(com.badlogic.gdx.math.d interpolation) { this.interpolation = interpolation; }
}
