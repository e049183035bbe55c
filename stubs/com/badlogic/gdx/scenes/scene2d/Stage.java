// Stand-in for libGDX's Stage (real name; f.a.j extends it): root group, viewport, act, no-op draw, input routed as InputEvents.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.g;

/**
 * mouseMoved and scrolled always return false and fire nothing; libGDX's Stage fires mouseMoved,
 * enter/exit and scrolled events to actors.
 */
public class Stage implements com.badlogic.gdx.p {
	private com.badlogic.gdx.utils.c.c viewport;
	private final com.badlogic.gdx.graphics.g2d.a_2 batch;
	private final e root = new e();
	private b_2 keyboardFocus;
	private final java.util.ArrayList<TouchFocus> touchFocuses = new java.util.ArrayList<>();
	private final float[] tmp = new float[2];

	static final class TouchFocus {
		g listener;
		b_2 listenerActor, target;
		int pointer, button;
	}

	public Stage(com.badlogic.gdx.utils.c.c viewport, com.badlogic.gdx.graphics.g2d.a_2 batch) {
		this.viewport = viewport;
		this.batch = batch;
		root.a("root");
		root.setStage(this);
	}

	/** act: ticks every actor's actions. */
	public void a(float delta) { root.a(delta); }

	/** draw: lays out what needs it, then runs the actors' (no-op) draws. */
	public void a() {
		root.validateTree();
		// Renders nothing; libGDX also applies the camera and begins and ends the batch around the
		// actors' draw.
		if (root.isVisible()) root.a(batch, 1f);
	}

	/** addActor */
	public void a(b_2 actor) { root.addActor(actor); }

	/** setViewport */
	public void a(com.badlogic.gdx.utils.c.c viewport) {
		this.viewport = viewport;
		root.invalidateHierarchy();
	}

	public com.badlogic.gdx.utils.c.c getViewport() { return viewport; }

	public com.badlogic.gdx.graphics.g2d.a_2 getBatch() { return batch; }

	/** dispose */
	public void c() { d(); }

	/** clear */
	public void d() {
		touchFocuses.clear();
		keyboardFocus = null;
		root.c();
		root.clearChildren();
	}

	/** getRoot */
	public e h() { return root; }

	public float getWidth() { return viewport == null ? 0 : viewport.getWorldWidth(); }

	public float getHeight() { return viewport == null ? 0 : viewport.getWorldHeight(); }

	public b_2 findActor(String name) { return root.findActor(name); }

	/** hit in stage coordinates, answered with the nearest real-named Actor. */
	public Actor hit(float x, float y, boolean touchable) {
		b_2 a = hit0(x, y, touchable);
		while (a != null && !(a instanceof Actor)) a = a.getParent();
		return (Actor) a;
	}

	private b_2 hit0(float x, float y, boolean touchable) {
		tmp[0] = x;
		tmp[1] = y;
		root.parentToLocal(tmp);
		return root.a(tmp[0], tmp[1], touchable);
	}

	public void setKeyboardFocus(b_2 actor) { keyboardFocus = actor; }

	public b_2 getKeyboardFocus() { return keyboardFocus; }

	/** Screen pixels (y down) to stage coordinates (y up) through the viewport size. */
	public float[] screenToStage(float sx, float sy) {
		float sw = viewport == null ? 0 : viewport.getScreenWidth(), sh = viewport == null ? 0 : viewport.getScreenHeight();
		float ww = getWidth(), wh = getHeight();
		float x = sw > 0 ? sx * ww / sw : sx;
		float y = sh > 0 ? (sh - sy) * wh / sh : wh - sy;
		return new float[] { x, y };
	}

	/** Stage coordinates to screen pixels (y down). */
	public float[] stageToScreen(float x, float y) {
		float sw = viewport == null ? 0 : viewport.getScreenWidth(), sh = viewport == null ? 0 : viewport.getScreenHeight();
		float ww = getWidth(), wh = getHeight();
		float sx = ww > 0 && sw > 0 ? x * sw / ww : x;
		float sy = wh > 0 && sh > 0 ? sh - y * sh / wh : wh - y;
		return new float[] { sx, sy };
	}

	/** Fires the event at its target and bubbles it up through the ancestors; true when cancelled. */
	public boolean fire(f event) {
		event.stage = this;
		b_2 target = event.d();
		if (target == null) {
			target = root;
			event.a(root);
		}
		java.util.ArrayList<b_2> chain = new java.util.ArrayList<>();
		// Only the bubble phase runs, from the target up through its parents; libGDX first runs
		// capture listeners from the root down.
		for (b_2 a = target; a != null; a = a.getParent()) chain.add(a);
		for (b_2 a : chain) {
			a.notifyListeners(event);
			if (event.stopped) break;
		}
		return event.cancelled;
	}

	public void addTouchFocus(g listener, b_2 listenerActor, b_2 target, int pointer, int button) {
		for (TouchFocus t : touchFocuses)
			if (t.listener == listener && t.listenerActor == listenerActor && t.pointer == pointer) return;
		TouchFocus t = new TouchFocus();
		t.listener = listener;
		t.listenerActor = listenerActor;
		t.target = target;
		t.pointer = pointer;
		t.button = button;
		touchFocuses.add(t);
	}

	/**
	 * Drops the focuses silently; libGDX first sends each of them a touchUp.
	 */
	public void cancelTouchFocus() { touchFocuses.clear(); }

	private InputEvent event(f.Type type, float[] p, int pointer, int button) {
		InputEvent e = new InputEvent();
		e.type = type;
		e.stage = this;
		e.stageX = p[0];
		e.stageY = p[1];
		e.pointer = pointer;
		e.button = button;
		return e;
	}

	/** touchDown */
	public boolean a(int screenX, int screenY, int pointer, int button) {
		root.validateTree();
		float[] p = screenToStage(screenX, screenY);
		InputEvent e = event(f.Type.touchDown, p, pointer, button);
		b_2 target = hit0(p[0], p[1], true);
		if (target == null) {
			if (root.getTouchableState() != com.badlogic.gdx.f.a.l.enabled) return false;
			target = root;
		}
		e.a(target);
		fire(e);
		return e.handled;
	}

	/** touchUp: goes to the listeners that took the touchDown of this pointer. */
	public boolean b(int screenX, int screenY, int pointer, int button) {
		return toFocus(f.Type.touchUp, screenToStage(screenX, screenY), pointer, button, true);
	}

	/** touchDragged */
	public boolean a(int screenX, int screenY, int pointer) {
		return toFocus(f.Type.touchDragged, screenToStage(screenX, screenY), pointer, 0, false);
	}

	private boolean toFocus(f.Type type, float[] p, int pointer, int button, boolean release) {
		boolean handled = false;
		for (TouchFocus t : new java.util.ArrayList<>(touchFocuses)) {
			if (t.pointer != pointer) continue;
			if (release) {
				if (!touchFocuses.remove(t)) continue;
			} else if (!touchFocuses.contains(t)) continue;
			InputEvent e = event(type, p, pointer, release ? button : t.button);
			e.a(t.target);
			e.b(t.listenerActor);
			if (t.listener.handle(e)) e.a();
			handled |= e.handled;
		}
		return handled;
	}

	private boolean key(f.Type type, int keyCode, char c) {
		InputEvent e = new InputEvent();
		e.type = type;
		e.stage = this;
		e.keyCode = keyCode;
		e.character = c;
		e.a(keyboardFocus != null && keyboardFocus.getActorStage() == this ? keyboardFocus : root);
		fire(e);
		return e.handled;
	}

	/** keyDown */
	public boolean a(int keyCode) { return key(f.Type.keyDown, keyCode, (char) 0); }

	/** keyUp */
	public boolean b(int keyCode) { return key(f.Type.keyUp, keyCode, (char) 0); }

	/** keyTyped */
	public boolean a(char character) { return key(f.Type.keyTyped, 0, character); }

	/** mouseMoved */
	public boolean a(int screenX, int screenY) { return false; }

	/** scrolled */
	public boolean c(int amount) { return false; }
}
