// Stand-in for libGDX's InputEvent (renamed build): type, stage coordinates, target/listener actor, flags.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.ah;

public class f {
	public enum Type { touchDown, touchUp, touchDragged, keyDown, keyUp, keyTyped, mouseMoved, scrolled }

	public Type type;
	public float stageX, stageY;
	public int pointer, button, keyCode, scrollAmount;
	public char character;
	public com.badlogic.gdx.scenes.scene2d.Stage stage;
	public boolean handled, stopped, cancelled, capture;
	private b_2 target, listenerActor;

	public f() {}

	/** handle: marks the event as used. */
	public void a() { handled = true; }

	/** cancel: stops propagation and marks handled. */
	public void b() { cancelled = true; stopped = true; handled = true; }

	/** stop: no further actors get the event. */
	public void c() { stopped = true; }

	/** setTarget */
	public void a(b_2 actor) { target = actor; }

	/** getTarget */
	public b_2 d() { return target; }

	/** setListenerActor */
	public void b(b_2 actor) { listenerActor = actor; }

	/** getListenerActor */
	public b_2 e() { return listenerActor; }

	/** toCoordinates: the event's stage position in the actor's local coordinates. */
	public ah a(b_2 actor, ah out) {
		float[] p = { stageX, stageY };
		actor.stageToLocal(p);
		out.d = p[0];
		out.e = p[1];
		return out;
	}

	public boolean isHandled() { return handled; }

	public boolean isStopped() { return stopped; }

	public boolean isCancelled() { return cancelled; }
}
