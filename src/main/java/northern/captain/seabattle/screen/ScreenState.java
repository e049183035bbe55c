package northern.captain.seabattle.screen;

import northern.captain.seabattle.GameScreen2;

/**
 * Sealed
 */
public final class ScreenState {
	/**
	 * My screen id
	 */
	public int screenId = 70;
	
	/**
	 * Command that led to this state
	 */
	public int flags = 2;
	
	/**
	 * Navigated screen
	 */
	public Screen screen = null;
	
	/**
	 * Owning game
	 */
	public GameScreen2 owner;
	
	/**
	 * Starts on screen 70 with flags 2.
	 */
	public ScreenState(GameScreen2 gameScreen2) {
		this.owner = gameScreen2;
	}

	/**
	 * screenWhat becomes the id and what becomes the command.
	 */
	public ScreenState(GameScreen2 gameScreen2, int screenWhat, int what) {
		this.owner = gameScreen2;
		this.screenId = screenWhat;
		this.flags = what;
	}

}
