// Stand-in for libGDX's DragListener (renamed build): a = dragStart, b = drag, c = dragStop, with the real InputEvent.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class i extends com.badlogic.gdx.f.a.h {
	private float tapSquareSize = 14, touchDownX = -1, touchDownY = -1;
	private int pressedPointer = -1, button;
	private boolean dragging;

	public i() {}

	public boolean touchDown(f event, float x, float y, int pointer, int button) {
		if (pressedPointer != -1) return false;
		if (pointer == 0 && this.button != -1 && button != this.button) return false;
		pressedPointer = pointer;
		touchDownX = x;
		touchDownY = y;
		return true;
	}

	public void touchDragged(f event, float x, float y, int pointer) {
		// Events that are not the real-named InputEvent are dropped here, and dragStart and drag
		// get no x and y, which libGDX's DragListener passes to them.
		if (pointer != pressedPointer || !(event instanceof InputEvent)) return;
		InputEvent e = (InputEvent) event;
		if (!dragging && (Math.abs(touchDownX - x) > tapSquareSize || Math.abs(touchDownY - y) > tapSquareSize)) {
			dragging = true;
			a(e, pointer);
		}
		if (dragging) b(e, pointer);
	}

	public void touchUp(f event, float x, float y, int pointer, int button) {
		if (pointer != pressedPointer) return;
		if (dragging && event instanceof InputEvent) c((InputEvent) event, pointer);
		dragging = false;
		pressedPointer = -1;
	}

	/** dragStart */
	public void a(InputEvent event, int pointer) {}

	/** drag */
	public void b(InputEvent event, int pointer) {}

	/** dragStop */
	public void c(InputEvent event, int pointer) {}

	/** setTapSquareSize */
	public void a(float size) { tapSquareSize = size; }

	/** setButton */
	public void e(int button) { this.button = button; }

	/** getTouchDownX */
	public float c() { return touchDownX; }

	/** getTouchDownY */
	public float d() { return touchDownY; }

	public boolean isDragging() { return dragging; }

	public void cancel() {
		dragging = false;
		pressedPointer = -1;
	}
}
