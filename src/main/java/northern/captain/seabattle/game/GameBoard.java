/*
 * Adds to GameField the placement side of a board: removing or detaching pieces, checking and
 * clearing conflict marks, registering a weapon at a cell, committing, counts of empty and placed
 * cells, and the listener, watcher, board and selection it works with. The raw List from
 * getConflicts needs casting by its callers.
 */
package northern.captain.seabattle.game;

import java.util.List;

import northern.captain.seabattle.game.scores.FleetListener;
import northern.captain.seabattle.game.scores.ShipWatcher;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.game.model.GameField;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;

/**
 * A board the fleet is placed on: placing and removing pieces, clash marks, weapons.
 */
public interface GameBoard extends GameField {
	public void removeShip(Ship ship);

	public void detachShip(Ship ship);

	public boolean hasMarkedCells();

	public boolean isFinished();

	public void markAdjacentToHits();

	public int countHitCells();

	public void setShipWatcher(ShipWatcher watcher);

	public void registerWeapon(Ship ship, int x, int y);

	public int convertShips(int mode);

	public void checkConflicts();

	public List getConflicts();

	public boolean hasConflicts();

	public void clearMarks();

	public void commit();

	public int countEmptyCells();

	public int getEmptyCellCount();

	public int[] getPlacedCounts();

	public void setBoard(BattleField board);

	public void setListener(FleetListener listener);

	public void remove(GameListener item);

	public void setSelection(int index);
}
