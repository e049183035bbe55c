/*
 * Daemon thread that runs beforeRun, execute and then onStop, with onStop in a finally block so it
 * runs even if execute throws. submit calls onAction on the caller's thread, not on this task's
 * thread, and drops its result. Every hook does nothing by default and returns false.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Worker thread of the net channels. run() does the task's work once (beforeRun, execute, onStop);
 * the action and event hooks report whether they handled what they were given.
 */
public abstract class BaseTask extends Thread {

	public BaseTask() {
		super();
		setDaemon(true);
	}

	@Override
	public void run() {
		beforeRun();
		try {
			execute();
		} finally {
			onStop();
		}
	}

	protected void beforeRun() {
	}

	protected void execute() {
	}

	/** Hands an action to this task. */
	public void submit(Action action) {
		onAction(action);
	}

	protected boolean onAction(Action action) {
		return false;
	}

	protected boolean handleEvent(Action action) {
		return false;
	}

	protected boolean processEvent(ScreenEvent event) {
		return false;
	}

	protected void onReset() {
	}

	protected void onStop() {
	}
}
