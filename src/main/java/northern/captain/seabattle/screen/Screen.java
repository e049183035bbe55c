package northern.captain.seabattle.screen;

/**
 * Callbacks that the navigator invokes on screens.
 */
public interface Screen {
	/**
	 * Called by leaveScreen on the screen the command leads to
	 */
	void onLeave();

	/**
	 * This screen will be entered
	 * @param state the new state
	 */
	void onEnterState(ScreenState state);

	/**
	 * This screen will be exited
	 * @param state  next state
	 */
	void onExitState(ScreenState state);
	
	/**
	 * Can this screen be closed now?
	 */
	boolean canLeave();
	
	/**
	 * Called through pauseCurrent and resumeCurrent, only when a screen is set.
	 */
	void onPause2();
	void onResume2();
}
