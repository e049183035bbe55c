package northern.captain.core;

/** Builds the actions an ActionSequence plays on its items. */
public interface ActionProvider {
	/**
	 * Callers pass 0 for an immediate start or a stagger offset as the argument.
	 */
	com.badlogic.gdx.f.a.a_2 create(float duration);

	/**
	 * The second argument is an action combined with the built one, such as a completion callback.
	 */
	com.badlogic.gdx.f.a.a_2 create(float duration, com.badlogic.gdx.f.a.a_2 parentAction);
}
