/*
 * Screen built on a GameNavigator. reloadScreen re-enters the current screen by leaving it with
 * command 12 and then navigating with 12. Leaving must come first so the old instance lets go of
 * its resources before the new one is made.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.screen.GameNavigator;

/**
 * Options screen (id 76). After a change that needs new resources (ShutdownAction frees the old
 * fonts and sounds) it is entered again through the navigator, which builds it anew.
 */
public class OptionsScreen extends BaseScreen {

	public OptionsScreen(GameNavigator navigator) {
		super(navigator);
	}

	static void reloadScreen(OptionsScreen screen) {
		// Command 12 leads every screen back to itself.
		screen.navigator.leaveScreen(12);
		screen.navigator.navigateTo(12);
	}
}
