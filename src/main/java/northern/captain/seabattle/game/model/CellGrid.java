/*
 * Single lookup of a cell by column and row.
 */
package northern.captain.seabattle.game.model;

import northern.captain.seabattle.scores.Cell;

/**
 * Read-only view of a board's cells.
 */
public interface CellGrid {
	public Cell getCell(int col, int row);
}
