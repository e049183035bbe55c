// Stand-in for libGDX's Action (renamed build base): a(float) = act, a(actor) = setActor, field a = actor.
package com.badlogic.gdx.f.a;

/**
 * There is no pool: a null actor only clears the field, where libGDX's Action would also free
 * itself to its pool.
 */
public abstract class a_2 {
	protected b_2 a;

	public a_2() {}

	/** act: returns true when done. */
	public abstract boolean a(float delta);

	/** restart */
	public void a() {}

	/** reset */
	public void b() { a = null; a(); }

	/** setActor */
	public void a(b_2 actor) { a = actor; }

	public b_2 getActor() { return a; }
}
