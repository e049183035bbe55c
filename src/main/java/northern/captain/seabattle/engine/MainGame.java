/*
 * Constructed once by Startup. The constructor registers itself as the GameBase instance, builds a
 * GameModule around itself, and takes resources from that module's newSession, so dataStore must
 * be set before resources. All screen and ship callbacks are empty and canLeave always returns
 * true, so the game never blocks leaving.
 */
package northern.captain.seabattle.engine;

import app.zentalio.GameModule;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.PlayerState;
import northern.captain.seabattle.screen.ScreenState;

/**
 * The game: GameModule is its host, and the host's navigator (UnitCodeMap) its screens.
 */
public final class MainGame extends GameBase {
	MainGame() {
		instance = this;
		dataStore = new GameModule(this);
		resources = dataStore.newSession();
	}

	// Screen callbacks: the game itself is shown by its screens, so these have nothing to do.
	public void onShow() { }
	public void onPause() { }
	public void onResume() { }
	public void onLeave() { }
	public void onExitState(ScreenState state) { }
	public boolean canLeave() { return true; }
	public void onPause2() { }
	public void onResume2() { }

	// Ship events reach the screens through ShipEventListener.
	public void onShipPlaced(PlayerState player) { }
	public void onShipMoved(PlayerState player) { }
	public void onShipRotated(PlayerState player) { }
	public void onShipSunk(PlayerState player) { }
	public void onShipRemoved(PlayerState player) { }
	public void onBoardCleared() { }
}
