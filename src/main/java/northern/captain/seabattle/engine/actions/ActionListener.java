/*
 * By default onAction forwards to onEvent. A listener that overrides neither ignores every action.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Receives the actions of a net channel. Channels call onAction, which by default hands the action
 * to onEvent; a listener overrides one of the two.
 */
public interface ActionListener {
	default void onAction(Action action) {
		onEvent(action);
	}

	default void onEvent(Action action) {
	}
}
