// Stand-in for libGDX's InputListener (renamed build): routes input events to touch/key methods in the listener actor's coordinates.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.math.ah;

public class h implements g {
	private final ah tmp = new ah();

	public h() {}

	public boolean handle(f event) {
		if (event.type == null) return false;
		switch (event.type) {
			case keyDown: return keyDown(event, event.keyCode);
			case keyUp: return keyUp(event, event.keyCode);
			case keyTyped: return keyTyped(event, event.character);
			default: break;
		}
		if (event.e() != null) event.a(event.e(), tmp);
		else tmp.a(event.stageX, event.stageY);
		switch (event.type) {
			case touchDown: return a(event, tmp.d, tmp.e, event.pointer, event.button);
			case touchUp: b(event, tmp.d, tmp.e, event.pointer, event.button); return true;
			case touchDragged: a(event, tmp.d, tmp.e, event.pointer); return true;
			// mouseMoved and scrolled events give false here without reaching any method; libGDX's
			// InputListener hands them to its mouseMoved and scrolled methods.
			default: return false;
		}
	}

	/** touchDown (renamed); true asks for the matching touchUp/touchDragged. */
	public boolean a(f event, float x, float y, int pointer, int button) { return touchDown(event, x, y, pointer, button); }

	/** touchUp (renamed) */
	public void b(f event, float x, float y, int pointer, int button) { touchUp(event, x, y, pointer, button); }

	/** touchDragged (renamed) */
	public void a(f event, float x, float y, int pointer) { touchDragged(event, x, y, pointer); }

	public boolean touchDown(f event, float x, float y, int pointer, int button) { return false; }

	public void touchUp(f event, float x, float y, int pointer, int button) {}

	public void touchDragged(f event, float x, float y, int pointer) {}

	public boolean keyDown(f event, int keycode) { return false; }

	public boolean keyUp(f event, int keycode) { return false; }

	public boolean keyTyped(f event, char character) { return false; }
}
