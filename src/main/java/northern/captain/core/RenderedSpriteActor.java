/*
 * Actor with no sprite of its own, since it uses the factory-only constructor, that draws through
 * the given renderer instead. Each draw first copies the actor's colour into the renderer, and
 * colour changes are passed on to it as well.
 */
package northern.captain.core;

import com.badlogic.gdx.graphics.b;

public final class RenderedSpriteActor extends SpriteActor {
	public RenderedSpriteActor(com.badlogic.gdx.graphics.g2d.j effect,
			ActionProvider factory) {
		super(factory);
		renderer = effect;
	}

	com.badlogic.gdx.graphics.g2d.j renderer;

	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		renderer.a(w());
		renderer.a(batch, k(), l(), m(), n());
	}

	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.a_2 batch) {
		renderer.a(w());
		renderer.a(batch, k(), l(), m(), n());
	}

	@Override
	public final void a(b tint) {
		super.a(tint);
		renderer.a(tint);
	}

	@Override
	public final void b(float r, float g, float b, float a) {
		super.b(r, g, b, a);
		renderer.a(w());
	}
}
