/*
 * Shares one drag's state among the DragListener objects it attaches. addSource gives each
 * source's actor its own listener and keeps it per source. addTarget appends targets, which are
 * checked in list order.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public final class DragController {
	static final Vector2 ORIGIN = new Vector2();

	DragSource source;
	DragPayload payload;
	Actor hoverTarget;
	DragTarget activeTarget;
	boolean dragging;
	long pressTime;

	Array targets = new Array();

	ObjectMap listeners = new ObjectMap();
	private float dragThreshold = 8f;
	float offsetX = 14f;
	float offsetY = -20f;
	int dragDelay = 180;
	/**
	 * -1 means no press is being tracked; a listener sets it on press and resets it on release.
	 */
	int pressPointer = -1;
	private int pointer;

	public final void addSource(final DragSource source) {
			com.badlogic.gdx.f.a.c.i listener = new DragListener(this, source);
			listener.a(dragThreshold);
			listener.e(pointer);
			source.actor.b(listener);
			listeners.a(source, listener);
	}

	public final void addTarget(DragTarget target) {
		targets.a(target);
	}

	public final void addListener(DragSource source) {
		addSource(source);
	}

	public final void addListener(DragTarget target) {
		addTarget(target);
	}
}
