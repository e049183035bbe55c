/*
 * A single static slot holds the action. Callers reach it only through the static run(), so
 * subclasses only supply runAction.
 */
package northern.captain.core;

/**
 * One global action (such as rating the app) installed at start; run() carries it out.
 */
public abstract class ActionBase {
	public static ActionBase instance;

	protected abstract void runAction();

	/** Runs the installed action, if any. */
	public static void run() {
		if (instance != null) {
			instance.runAction();
		}
	}
}
