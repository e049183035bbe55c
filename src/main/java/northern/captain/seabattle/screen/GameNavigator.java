package northern.captain.seabattle.screen;

import northern.captain.core.Persistable;

/**
 * Screen navigation that can also be persisted.
 */
public interface GameNavigator extends Persistable {
	
	Screen getCurrentScreen();

	/**
	 * Registers a screen under an id
	 * 
	 * @param what Screen id
	 * @param parent Screen to register
	 */
	void setScreen(int what, Screen parent);

	/**
	 * Returns null if no screen is registered under the id.
	 */
	Screen getScreen(int id);
	
	/**
	 * Adds a listener
	 */
	void addListener(Identified browser);

	void setCurrentId(int id);

	int getCurrentId();

	/**
	 * Returns false when the command has no transition or the screen refuses to leave.
	 */
	boolean navigateTo(int screenWhat);
	
	/**
	 * Calls onLeave on the screen the command leads to
	 * @param what command
	 */
	void leaveScreen(int what);

	ScreenState getCurrentState();
	
	void pauseCurrent();
	
	void resumeCurrent();
	
	/**
	 * Returns the name of the current screen
	 */
	String getCurrentName();
	
	/**
	 * Pops the oldest entry, then appends.
	 */
	void pushHistory(int what);

	// The names callers use for the members above.
	default Screen getCurrent() { return getCurrentScreen(); }
	default Screen current() { return getCurrentScreen(); }
	default int getScreenCode() { return getCurrentId(); }
	default String getScreenName() { return getCurrentName(); }
	default void dispatch(Identified request) { addListener(request); }
	// Each navigation makes a new state, so its identity tells one screen visit from the next.
	default int getGeneration() { return System.identityHashCode(getCurrentState()); }
}
