// Stand-in for libGDX's DelayAction (unnamed in the code; from Actions.a(float)): done after its duration.
package com.badlogic.gdx.f.a.a;

/**
 * Unlike libGDX's DelayAction, it cannot wrap an inner action; it only waits.
 */
public class c extends com.badlogic.gdx.scenes.scene2d.Action {
	private float duration, time;

	public c() {}

	public void setDuration(float duration) { this.duration = duration; }

	public boolean a(float delta) {
		time += delta;
		return time >= duration;
	}

	public void a() { time = 0; }
}
