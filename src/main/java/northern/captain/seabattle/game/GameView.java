/*
 * Lets the computer's side follow a rival board as a Connection listener. The three default
 * callbacks pass a miss to onShotFired, a hit to onShotReported and a sinking to onShotResult,
 * each with the same cell and ship. An implementer therefore supplies setBoard, setResult and the
 * three shot methods, and hears every outcome through them.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.actions.ShotRequest;

/**
 * The computer's eyes on the rival board: it is given the board, hears each shot on it and
 * answers with its next shot.
 */
public interface GameView extends Connection {
	public void setResult(ShotRequest request);

	public void setBoard(Board board);

	public void onShotFired(int x, int y);

	public void onShotResult(int x, int y, Ship ship);

	public void onShotReported(int x, int y, Ship ship);

	// a miss, a hit and a sinking on the board
	@Override
	public default void onMiss(int x, int y) {
		onShotFired(x, y);
	}

	@Override
	public default void onShipHit(int x, int y, Ship ship) {
		onShotReported(x, y, ship);
	}

	@Override
	public default void onShipSunk(int x, int y, Ship ship) {
		onShotResult(x, y, ship);
	}
}
