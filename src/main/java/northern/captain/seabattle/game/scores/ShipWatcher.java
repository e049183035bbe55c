/*
 * Receives the GameListener of each weapon piece as it is placed on or removed from a board.
 */
package northern.captain.seabattle.game.scores;

import northern.captain.seabattle.scores.GameListener;

/**
 * Told when a weapon piece is put on or taken off a board.
 */
public interface ShipWatcher {
	public void onShipPlaced(GameListener item);

	public void onShipRemoved(GameListener item);
}
