// Stand-in for libGDX's Actions (renamed build): static factories for the actions.
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * Every factory here allocates a new action with new or by reflection, and nothing takes one from
 * or returns one to a pool, unlike libGDX's Actions, which obtains its actions from pools.
 */
public class a_2 {
	protected a_2() {}

	/** delay */
	public static c a(float duration) {
		c action = new c();
		action.setDuration(duration);
		return action;
	}

	/** run */
	public static RunnableAction a(Runnable runnable) {
		RunnableAction action = new RunnableAction();
		action.setRunnable(runnable);
		return action;
	}

	/** action(Class): a fresh instance */
	public static <T extends com.badlogic.gdx.f.a.a_2> T a(Class<T> type) {
		try {
			java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException("Cannot create action " + type.getName(), ex);
		}
	}

	/** instant hide (alpha 0) with the given curve */
	public static b a(d interpolation) { return b(0f, 0f, interpolation); }

	/** instant show (alpha 1) with the given curve */
	public static b b(d interpolation) { return b(1f, 0f, interpolation); }

	/** rotateTo */
	public static j a(float rotation, float duration) {
		j action = new j();
		action.setRotation(rotation, false);
		action.e(duration);
		return action;
	}

	/** rotateBy with interpolation */
	public static j a(float amount, float duration, d interpolation) {
		j action = new j();
		action.setRotation(amount, true);
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	/** moveTo */
	public static k a(float x, float y, float duration, d interpolation) {
		k action = new k();
		action.setPosition(x, y);
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	/** alpha */
	public static b b(float alpha, float duration) { return b(alpha, duration, null); }

	static b b(float alpha, float duration, d interpolation) {
		b action = new b();
		action.setAlpha(alpha);
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	/** scaleTo */
	public static o b(float x, float y, float duration, d interpolation) {
		o action = new o();
		action.setScale(x, y);
		action.e(duration);
		action.setInterp(interpolation);
		return action;
	}

	/** sequence(a, b) */
	public static m a(com.badlogic.gdx.f.a.a_2 first, com.badlogic.gdx.f.a.a_2 second) {
		m action = new m();
		action.a(first);
		action.a(second);
		return action;
	}

	/** parallel(a, b, c) */
	public static g a(com.badlogic.gdx.f.a.a_2 first, com.badlogic.gdx.f.a.a_2 second, com.badlogic.gdx.f.a.a_2 third) {
		g action = b(first, second);
		action.a(third);
		return action;
	}

	/** parallel(a, b) */
	public static g b(com.badlogic.gdx.f.a.a_2 first, com.badlogic.gdx.f.a.a_2 second) {
		g action = new g();
		action.a(first);
		action.a(second);
		return action;
	}
}
