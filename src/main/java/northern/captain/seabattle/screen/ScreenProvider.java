package northern.captain.seabattle.screen;

import northern.captain.seabattle.GameScreen;

/**
 * Gives access to the current screen.
 */
public interface ScreenProvider {
	/**
	 * Returns current screen
	 */
	GameScreen getScreen();
}
