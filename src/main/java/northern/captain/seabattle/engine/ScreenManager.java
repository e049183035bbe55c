/*
 * Keeps the last constructed manager in the static instance, and clears it on dispose only while
 * it is still the registered one. On the first frame, a() loads the settings, moves a saved screen
 * 74 to 71, and re-enters the current screen by leaving and then navigating with command 12.
 * setActiveScreen and getActive wrap setScreen and getScreen, and refreshView resizes the active
 * screen again.
 */
package northern.captain.seabattle.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.s;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.ScreenHolder;
import northern.captain.seabattle.screen.GameNavigator;

/**
 * The libGDX application listener: renders the screen that the navigator made active.
 */
public final class ScreenManager extends ScreenHolder {
	public static ScreenManager instance;

	public ScreenManager() {
		instance = this;
	}

	public static ScreenManager getCurrent() {
		// When none exists, a new manager is made, and its constructor stores it as instance, so
		// later calls return that one.
		return instance != null ? instance : new ScreenManager();
	}

	/**
	 * The first frame reads the saved settings back and enters the screen they name: command 12
	 * leads each screen that is restored (71, 72) to itself, after its assets are queued.
	 */
	@Override
	public void a() {
		GameBase.getInstance().loadSettings();
		GameNavigator navigator = GameBase.getInstance().getResources();
		// a battle left by closing the app is not entered at once: Play on the main menu offers it
		if (navigator.getCurrentId() == 74) navigator.setCurrentId(71);
		// Leaving comes before navigating, in the same order OptionsScreen.reloadScreen uses.
		navigator.leaveScreen(12);
		navigator.navigateTo(12);
	}

	/**
	 * Disposed with the activity: a later start (the process lives on) gets a new manager.
	 */
	@Override
	public void e() {
		super.e();
		// The check keeps a newer manager that registered itself before this one was disposed.
		if (instance == this)
			instance = null;
	}

	public void setActiveScreen(s screen) {
		setScreen(screen);
	}

	public s getActive() {
		return (s) getScreen();
	}

	/**
	 * Lays the active screen out again at the current size.
	 */
	public void refreshView() {
		// Does nothing when no screen is active. The size comes from Gdx.b.
		if (getScreen() != null)
			getScreen().resize(Gdx.b.a(), Gdx.b.b());
	}
}
