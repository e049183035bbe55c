// Stand-in for libGDX's ClickListener (renamed build): press on touchDown, a()/clicked() on a release over the actor.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;

public class g extends com.badlogic.gdx.f.a.h {
	private float tapSquareSize = 14, touchDownX = -1, touchDownY = -1;
	private int pressedPointer = -1;
	private boolean pressed, cancelled;

	public g() {}

	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		// No button filter here; libGDX's ClickListener also refuses a first-pointer press from
		// any button but the one it is set to.
		if (pressed) return false;
		pressed = true;
		pressedPointer = pointer;
		touchDownX = x;
		touchDownY = y;
		return true;
	}

	public void touchDragged(f event, float x, float y, int pointer) {
		if (pointer != pressedPointer || cancelled) return;
		pressed = isOver(event.e(), x, y);
		if (!pressed) touchDownX = touchDownY = -1;
	}

	public void touchUp(f event, float x, float y, int pointer, int button) {
		if (pointer == pressedPointer) {
			if (!cancelled && isOver(event.e(), x, y)) a(event, x, y);
			pressed = false;
			pressedPointer = -1;
			cancelled = false;
		}
	}

	/** clicked (renamed); defaults to the real-named clicked. */
	public void a(f event, float x, float y) { clicked(event, x, y); }

	public void clicked(f event, float x, float y) {}

	/** isPressed */
	public boolean g() { return pressed; }

	public void cancelClick() {
		if (pressedPointer != -1) cancelled = true;
		pressed = false;
	}

	private boolean isOver(b_2 actor, float x, float y) {
		// A null actor counts as over here; libGDX's ClickListener would throw on it.
		if (actor == null) return true;
		b_2 hit = actor.a(x, y, true);
		if (hit != null && hit.a(actor)) return true;
		return touchDownX != -1 && Math.abs(x - touchDownX) < tapSquareSize && Math.abs(y - touchDownY) < tapSquareSize;
	}
}
