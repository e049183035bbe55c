// Stand-in for libGDX's Group (scene2d): ordered children, act/draw/hit through them, find by name.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.a_2;

public class e extends com.badlogic.gdx.scenes.scene2d.Actor {
	private final com.badlogic.gdx.utils.a_2<b_2> children = new com.badlogic.gdx.utils.a_2<>();
	private boolean transform = true, clip;

	public e() {}

	/** addActor (a Table answers its Cell instead, see f.a.b.v) */
	public com.badlogic.gdx.f.a.b.c e(b_2 actor) {
		addActor(actor);
		return null;
	}

	/** addActor (real name) */
	public void addActor(b_2 actor) {
		if (actor == null) return;
		// Re-adding a child of this group moves it to the end here; libGDX's Group returns early
		// and leaves it in place.
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.a(actor);
		actor.parent = this;
		actor.setStage(getActorStage());
		childrenChanged();
	}

	public void addActorAt(int index, b_2 actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		// A negative index is clamped to 0 here; libGDX's Group would throw on it.
		children.insert(Math.min(Math.max(index, 0), children.b), actor);
		actor.parent = this;
		actor.setStage(getActorStage());
		childrenChanged();
	}

	public boolean removeActor(b_2 actor) {
		int i = children.indexOf(actor);
		if (i < 0) return false;
		// Unlike libGDX's Group, removal here doesn't take the stage's focus off the child.
		children.removeIndex(i);
		actor.parent = null;
		actor.setStage(null);
		childrenChanged();
		return true;
	}

	public void clearChildren() {
		for (b_2 child : children) {
			child.parent = null;
			child.setStage(null);
		}
		children.clear();
		childrenChanged();
	}

	protected void childrenChanged() { invalidateHierarchy(); }

	/** getChildren */
	public com.badlogic.gdx.utils.a_2<b_2> C() { return children; }

	public b_2 findActor(String name) {
		for (b_2 child : children) if (name.equals(child.getName())) return child;
		for (b_2 child : children) {
			if (child instanceof e) {
				b_2 found = ((e) child).findActor(name);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** setTransform */
	public void b(boolean transform) { this.transform = transform; }

	/** setClip-like flag (kept, no effect without drawing) */
	public void d(boolean clip) { this.clip = clip; }

	public boolean isTransform() { return transform; }

	/** invalidate and lay out again now */
	public void i_() {
		invalidateHierarchy();
		validateTree();
	}

	public void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
		super.setStage(stage);
		for (b_2 child : children) child.setStage(stage);
	}

	public void a(float delta) {
		super.a(delta);
		Object[] snap = children.snapshot();
		for (Object o : snap) {
			b_2 child = (b_2) o;
			if (child.parent == this) child.a(delta);
		}
	}

	public void draw(a_2 batch, float parentAlpha) {
		float alpha = parentAlpha * w().x;
		Object[] snap = children.snapshot();
		for (Object o : snap) {
			b_2 child = (b_2) o;
			if (child.isVisible()) child.a(batch, alpha);
		}
	}

	public b_2 a(float x, float y, boolean touchable) {
		if (touchable && getTouchableState() == l.disabled) return null;
		if (!isVisible()) return null;
		float[] p = new float[2];
		for (int i = children.b - 1; i >= 0; i--) {
			b_2 child = children.a(i);
			p[0] = x;
			p[1] = y;
			child.parentToLocal(p);
			b_2 hit = child.a(p[0], p[1], touchable);
			if (hit != null) return hit;
		}
		return super.a(x, y, touchable);
	}

	public void validateTree() {
		validate();
		Object[] snap = children.snapshot();
		for (Object o : snap) ((b_2) o).validateTree();
	}
}
