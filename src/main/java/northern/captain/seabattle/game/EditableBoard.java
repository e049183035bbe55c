/*
 * Extends Board with the editor's placement calls and repeats cellAt and getShipCounts from it
 * with the same signatures.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;

/**
 * The board of the fleet editor.
 */
public interface EditableBoard extends Board {
	public boolean allPlaced();

	public Cell cellAt(int x, int y);

	public void clearPending();

	public void clearShips();

	public int[] getShipCounts();

	public boolean hasConflict();

	public void placeShip(Ship ship, int x, int y);

	public void removeShip(Ship ship);

	public void recount();

	public void setPhase(int phase);
}
