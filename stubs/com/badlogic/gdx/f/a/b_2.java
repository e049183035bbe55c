// Stand-in for libGDX's Actor (renamed build): transform, color, actions, listeners, hit-testing, layout hooks; draws nothing.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.a_2;

public class b_2 {
	private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
	private String name;
	private l touchable = l.enabled;
	private boolean visible = true;
	private Object userObject;
	e parent;
	com.badlogic.gdx.scenes.scene2d.Stage stage;
	private final com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.a_2> actions = new com.badlogic.gdx.utils.a_2<>();
	private final com.badlogic.gdx.utils.a_2<g> listeners = new com.badlogic.gdx.utils.a_2<>();
	private boolean needsLayout = true, fillParent, layoutEnabled = true;

	public b_2() {}

	// ---- act / draw
	/** act: runs the actions, dropping finished ones. */
	public void a(float delta) {
		if (actions.b == 0) return;
		Object[] snap = actions.snapshot();
		for (Object o : snap) {
			com.badlogic.gdx.f.a.a_2 action = (com.badlogic.gdx.f.a.a_2) o;
			if (actions.indexOf(action) < 0) continue;
			if (action.a(delta)) {
				int i = actions.indexOf(action);
				if (i >= 0) {
					actions.removeIndex(i);
					action.a((b_2) null);
				}
			}
		}
	}

	/** draw (renamed); defaults to the real-named draw. */
	public void a(a_2 batch, float parentAlpha) { draw(batch, parentAlpha); }

	/** draw (real name); nothing is rendered. */
	public void draw(a_2 batch, float parentAlpha) {}

	// ---- actions
	/** addAction */
	public void a(com.badlogic.gdx.f.a.a_2 action) {
		// A null action is silently ignored here; libGDX's Actor would throw when it sets itself
		// on that action.
		if (action == null) return;
		action.a(this);
		actions.a(action);
	}

	/** clearActions */
	public void c() {
		Object[] snap = actions.snapshot();
		actions.clear();
		for (Object o : snap) ((com.badlogic.gdx.f.a.a_2) o).a((b_2) null);
	}

	/** getActions */
	public com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.a_2> b() { return actions; }

	// ---- listeners
	/** addListener */
	public boolean a(g listener) {
		// A null listener gives false here; libGDX's Actor throws IllegalArgumentException for it
		// and gives false only for a duplicate.
		if (listener == null || listeners.indexOf(listener) >= 0) return false;
		listeners.a(listener);
		return true;
	}

	public boolean removeListener(g listener) { return listeners.removeValue(listener); }

	public com.badlogic.gdx.utils.a_2<g> getListeners() { return listeners; }

	/** Sends the event to this actor's listeners; true when one handled it. */
	public boolean notifyListeners(f event) {
		if (listeners.b == 0) return false;
		Object[] snap = listeners.snapshot();
		for (Object o : snap) {
			g listener = (g) o;
			// All listeners sit in one list with no capture pass, and an event whose stage is null
			// keeps it null; libGDX's Actor keeps separate capture listeners and fills in the
			// stage from the actor.
			event.b(this);
			if (listener.handle(event)) {
				event.a();
				if (event.type == f.Type.touchDown && event.stage != null)
					event.stage.addTouchFocus(listener, this, event.d(), event.pointer, event.button);
			}
		}
		return event.cancelled;
	}

	// ---- tree
	/** remove from parent */
	public boolean a() { return parent != null && parent.removeActor(this); }

	/** isDescendantOf: this actor is the given one or inside it. */
	public boolean a(b_2 actor) {
		for (b_2 p = this; p != null; p = p.parent) if (p == actor) return true;
		return false;
	}

	public e getParent() { return parent; }

	public com.badlogic.gdx.scenes.scene2d.Stage getActorStage() { return stage; }

	public void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) { this.stage = stage; }

	/** hit: the actor at local (x, y), or null. */
	public b_2 a(float x, float y, boolean touchable) {
		if (touchable && this.touchable != l.enabled) return null;
		if (!visible) return null;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	// ---- coordinates (xy[0], xy[1] converted in place)
	public void parentToLocal(float[] p) {
		float px = p[0] - x - originX, py = p[1] - y - originY;
		if (rotation != 0) {
			double r = Math.toRadians(rotation);
			float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
			float tx = px * cos + py * sin, ty = -px * sin + py * cos;
			px = tx;
			py = ty;
		}
		// A zero scale maps to 0 here instead of dividing; libGDX's Actor divides and gets
		// infinity or NaN.
		p[0] = (scaleX == 0 ? 0 : px / scaleX) + originX;
		p[1] = (scaleY == 0 ? 0 : py / scaleY) + originY;
	}

	public void localToParent(float[] p) {
		float px = (p[0] - originX) * scaleX, py = (p[1] - originY) * scaleY;
		if (rotation != 0) {
			double r = Math.toRadians(rotation);
			float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
			float tx = px * cos - py * sin, ty = px * sin + py * cos;
			px = tx;
			py = ty;
		}
		p[0] = px + originX + x;
		p[1] = py + originY + y;
	}

	public void stageToLocal(float[] p) {
		if (parent != null) parent.stageToLocal(p);
		parentToLocal(p);
	}

	public void localToStage(float[] p) {
		for (b_2 a = this; a != null; a = a.parent) a.localToParent(p);
	}

	// ---- position and size
	/** setPosition */
	public void a(float x, float y) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
	}

	/** setPosition with alignment (Align bits: center 1, top 2, bottom 4, left 8, right 16) */
	public void a(float x, float y, int align) {
		if ((align & 16) != 0) x -= width;
		else if ((align & 8) == 0) x -= width / 2;
		if ((align & 2) != 0) y -= height;
		else if ((align & 4) == 0) y -= height / 2;
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
	}

	/** setBounds */
	public void a(float x, float y, float width, float height) {
		if (this.x != x || this.y != y) {
			this.x = x;
			this.y = y;
			positionChanged();
		}
		if (this.width != width || this.height != height) {
			this.width = width;
			this.height = height;
			sizeChanged();
		}
	}

	/** setX */
	public void b(float x) { if (this.x != x) { this.x = x; positionChanged(); } }

	/** setY */
	public void c(float y) { if (this.y != y) { this.y = y; positionChanged(); } }

	/** setWidth */
	public void d(float w) { if (width != w) { width = w; sizeChanged(); } }

	/** setHeight */
	public void e(float h) { if (height != h) { height = h; sizeChanged(); } }

	/** setSize */
	public void c(float w, float h) {
		if (width != w || height != h) {
			width = w;
			height = h;
			sizeChanged();
		}
	}

	/** setOrigin */
	public void d(float ox, float oy) { originX = ox; originY = oy; }

	/** setOriginX */
	public void f(float ox) { originX = ox; }

	/** setOriginY */
	public void g(float oy) { originY = oy; }

	/** setScale(x, y) */
	public void e(float sx, float sy) { scaleX = sx; scaleY = sy; }

	/** setScale */
	public void h(float s) { scaleX = s; scaleY = s; }

	/** setRotation */
	public void i(float degrees) { rotation = degrees; }

	/** getX */
	public float k() { return x; }

	/** getY */
	public float l() { return y; }

	/** getWidth */
	public float m() { return width; }

	/** getHeight */
	public float n() { return height; }

	/** getOriginX */
	public float r() { return originX; }

	/** getOriginY */
	public float s() { return originY; }

	/** getScaleX */
	public float t() { return scaleX; }

	/** getScaleY */
	public float u() { return scaleY; }

	public float getRotation() { return rotation; }

	protected void positionChanged() {}

	/**
	 * libGDX's Actor does nothing on a size change; here every actor marks itself for layout, as
	 * libGDX's Widget does.
	 */
	protected void sizeChanged() { invalidate(); }

	// ---- layout (Layout interface folded in; plain actors report their own size)
	/** prefWidth */
	public float J() { return width; }

	/** prefHeight */
	public float K() { return height; }

	/** minWidth */
	public float g_() { return J(); }

	/** minHeight */
	public float h_() { return K(); }

	public void setFillParent(boolean fill) { fillParent = fill; }

	public boolean isFillParent() { return fillParent; }

	public void setLayoutEnabled(boolean enabled) { layoutEnabled = enabled; if (enabled) invalidateHierarchy(); }

	public void invalidate() { needsLayout = true; }

	public void invalidateHierarchy() {
		// This invalidates and climbs to the parent even while layout is disabled; libGDX's Widget
		// returns first in that case.
		invalidate();
		if (parent != null) parent.invalidateHierarchy();
	}

	public boolean needsLayout() { return needsLayout; }

	/** Sizes a fill-parent actor to its parent (or the stage for the root), then lays it out if needed. */
	public void validate() {
		if (!layoutEnabled) return;
		if (fillParent && parent != null) {
			float pw, ph;
			if (stage != null && parent == stage.h()) {
				pw = stage.getWidth();
				ph = stage.getHeight();
			} else {
				pw = parent.m();
				ph = parent.n();
			}
			c(pw, ph);
		}
		if (!needsLayout) return;
		needsLayout = false;
		layout();
	}

	/** Positions the children; nothing for a plain actor. */
	public void layout() {}

	/** Validates this actor and everything below it. */
	public void validateTree() { validate(); }

	public void pack() {
		c(J(), K());
		validate();
	}

	// ---- color
	/** getColor: the live color (x = alpha). */
	public com.badlogic.gdx.graphics.b w() { return color; }

	/** setColor */
	public void a(com.badlogic.gdx.graphics.b c) { color.u = c.u; color.v = c.v; color.w = c.w; color.x = c.x; }

	/** setColor(r, g, b, a) */
	public void b(float r, float g, float b, float a) { color.u = r; color.v = g; color.w = b; color.x = a; }

	// ---- misc state
	/** setTouchable */
	public void a(l t) { touchable = t; }

	public l getTouchableState() { return touchable; }

	/** setName */
	public void a(String name) { this.name = name; }

	public void setName(String name) { this.name = name; }

	public String getName() { return name; }

	public boolean isVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public Object getUserObject() { return userObject; }

	public void setUserObject(Object o) { userObject = o; }

	public String toString() {
		String n = name;
		if (n == null) {
			n = getClass().getName();
			n = n.substring(n.lastIndexOf('.') + 1);
		}
		return n;
	}
}
