/*
 * Scene actor that wraps a sprite and keeps it in step with the actor. Most single-letter
 * overrides here call the base version first and then pass the same values on to the sprite,
 * skipping the sprite when it is null. Actions come from an ActionProvider, and startAction
 * attaches at most one at a time. update advances the actor and clears running once the action is
 * no longer in the actor's list. The factory-only constructor leaves sprite null, so drawing
 * relies on a subclass overriding both draw methods.
 */
package northern.captain.core;

import com.badlogic.gdx.graphics.b;

public class SpriteActor extends com.badlogic.gdx.f.a.b_2 {
	com.badlogic.gdx.graphics.g2d.ab sprite;
	ActionProvider actionFactory;
	com.badlogic.gdx.f.a.a_2 currentAction;
	boolean running = false;

	public SpriteActor(com.badlogic.gdx.graphics.g2d.ab sprite,
			ActionProvider factory) {
		// A new sprite is built from the given one, and the base actor is seeded from its values
		// so both start with the same state.
		this.sprite = new com.badlogic.gdx.graphics.g2d.ab(sprite);
		actionFactory = factory;
		super.a(this.sprite.c(), this.sprite.d(), this.sprite.e(), this.sprite.f());
		super.d(this.sprite.g(), this.sprite.h());
		super.e(this.sprite.i(), this.sprite.j());
		super.i(this.sprite.a());
	}

	public SpriteActor(ActionProvider factory) {
		actionFactory = factory;
	}

	public final void a(int x, int y) {
		super.a(x, y);
		if (sprite != null)
			sprite.b(x, y);
	}

	@Override
	public final void a(float x, float y) {
		super.a(x, y);
		if (sprite != null)
			sprite.b(x, y);
	}

	@Override
	public final void a(float x, float y, int w) {
		super.a(x, y, w);
		if (sprite != null)
			sprite.b(x, y);
	}

	public final SpriteActor centerOrigin() {
		if (sprite != null)
			sprite.d(sprite.e() / 2, sprite.f() / 2);
		return this;
	}

	/**
	 * Swapping the factory stops the current action but starts nothing; setAction does both.
	 */
	public final void setActionFactory(ActionProvider factory) {
		actionFactory = factory;
		stopAction();
	}

	/**
	 * Does nothing when no action is current. Otherwise it calls the action and the actor's c()
	 * before resetting both fields, so isFinished then reports true.
	 */
	public final void stopAction() {
		if (currentAction != null) {
			currentAction.a();
			c();
			currentAction = null;
			running = false;
		}
	}

	public final void startAction() {
		stopAction();
		running = true;
		// actionFactory must be set here, or this throws NullPointerException.
		currentAction = actionFactory.create(0);
		a(currentAction);
	}

	/** Swaps the factory and starts its action at once. */
	public final void setAction(ActionProvider factory) {
		setActionFactory(factory);
		startAction();
	}

	public final void restartAction() {
		startAction();
	}

	/** Sets the alpha only, through the colour setter so the sprite follows. */
	public final void setAlpha(float alpha) {
		// The three colour values are kept, so alpha 0.5 on colour (1, 1, 1, 1) sends (1, 1, 1,
		// 0.5).
		b color = w();
		b(color.u, color.v, color.w, alpha);
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Advances the action; once it is done (the actor drops it) the actor no longer runs.
	 */
	public final void update(float delta) {
		a(delta);
		if (running && (currentAction == null || b().indexOf(currentAction) < 0))
			running = false;
	}

	public final void setPosition(int x, int y) {
		a(x, y);
	}

	public final void setBounds(int x, int y, int width, int height) {
		super.a(x, y, width, height);
		if (sprite != null)
			sprite.a(x, y, width, height);
	}

	/**
	 * Routes through b(int, int) below, which also passes the values to the sprite.
	 */
	public final void setSize(int width, int height) {
		b(width, height);
	}

	public final void setColor(float r, float g, float b, float a) {
		b(r, g, b, a);
	}

	public final float getWidth() {
		return m();
	}

	public final float getHeight() {
		return n();
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		a(batch, parentAlpha);
	}

	public final boolean isFinished() {
		return currentAction == null || !running;
	}

	/**
	 * Needs a non-null sprite, which the factory-only constructor doesn't provide.
	 */
	public void a(com.badlogic.gdx.graphics.g2d.a_2 b) {
		sprite.a(b);
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.a_2 b, float parentAlpha) {
		sprite.a(b, parentAlpha);
	}

	public final void b(int x, int y) {
		c(x, y);
		if (sprite != null)
			sprite.a(x, y);
	}

	@Override
	public final void b(float degress) {
		super.b(degress);
		if (sprite != null)
			sprite.a(degress);
	}

	@Override
	public final void c(float degrees) {
		super.c(degrees);
		if (sprite != null)
			sprite.b(degrees);
	}

	@Override
	public final void d(float degrees) {
		super.d(degrees);
		// Only the sprite's first value is replaced and the second is read back with f(); e(float)
		// below does the reverse.
		if (sprite != null)
			sprite.a(degrees, sprite.f());
	}

	@Override
	public final void e(float degrees) {
		super.e(degrees);
		if (sprite != null)
			sprite.a(sprite.e(), degrees);
	}

	@Override
	public final void h(float degrees) {
		super.h(degrees);
		// The single value is passed to the sprite twice.
		if (sprite != null)
			sprite.e(degrees, degrees);
	}

	@Override
	public final void e(float x, float y) {
		super.e(x, y);
		if (sprite != null)
			sprite.e(x, y);
	}

	@Override
	public final void i(float degrees) {
		super.i(degrees);
		if (sprite != null)
			sprite.c(degrees);
	}

	@Override
	public final void g(float degrees) {
		super.g(degrees);
		// Like d(float), one value comes from the call and the other, here g(), is kept from the
		// sprite.
		if (sprite != null)
			sprite.d(sprite.g(), degrees);
	}

	@Override
	public final void f(float degrees) {
		super.f(degrees);
		if (sprite != null)
			sprite.d(degrees, sprite.h());
	}

	@Override
	public void a(b tint) {
		super.a(tint);
		if (sprite != null) {
			sprite.a(tint);
		}
	}

	@Override
	public void b(float r, float g, float b, float a) {
		super.b(r, g, b, a);
		if (sprite != null) {
			sprite.b(r, g, b, a);
		}
	}

	@Override
	public final void d(float x, float y) {
		super.d(x, y);
		if (sprite != null) {
			sprite.d(x, y);
		}
	}

}
