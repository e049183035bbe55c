/*
 * Holds only a static instance field, and nothing else.
 */
package northern.captain.seabattle.engine.actions;

/**
 * The registry installed at start.
 */
public final class ActionRegistry {
	public static ActionRegistry instance;
}
