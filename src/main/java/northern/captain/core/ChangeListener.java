/*
 * A callback with no arguments; it carries no detail of what changed.
 */
package northern.captain.core;

/**
 * Told when a registry's content changed.
 */
public interface ChangeListener {
	void onChanged();
}
