/*
 * An abstract base that adds nothing to Runnable beyond a public no-argument constructor.
 */
package northern.captain.seabattle.engine.actions;

/**
 * A task posted to a thread's handler; subclasses give run().
 */
public abstract class ThreadTask implements Runnable {
	public ThreadTask() {
	}
}
