package northern.captain.core;

/** Builds the actions an ActionSequence plays on its items. */
public interface ActionProvider {
	/**
	 * Callers pass 0 for an immediate start or a stagger offset as the argument.
	 */
	com.badlogic.gdx.f.a.a_2 createAction(float duration);

	/**
	 * The second argument is an action combined with the built one, such as a completion callback.
	 */
	com.badlogic.gdx.f.a.a_2 createAction(float duration, com.badlogic.gdx.f.a.a_2 parentAction);

	// Other callers use these names for the same two builders.
	default com.badlogic.gdx.f.a.a_2 create(float duration) {
		return createAction(duration);
	}

	default com.badlogic.gdx.f.a.a_2 create(float duration, com.badlogic.gdx.f.a.a_2 parentAction) {
		return createAction(duration, parentAction);
	}

	default com.badlogic.gdx.f.a.a_2 getAction(float duration) {
		return createAction(duration);
	}

	/** Counter providers take the number to count to in place of the delay. */
	default com.badlogic.gdx.f.a.a_2 forValue(int value) {
		return createAction(value);
	}

	default com.badlogic.gdx.f.a.a_2 createThen(float duration, com.badlogic.gdx.f.a.a_2 parentAction) {
		return createAction(duration, parentAction);
	}
}
