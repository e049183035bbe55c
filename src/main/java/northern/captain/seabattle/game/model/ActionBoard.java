/*
 * Single method that applies an Anchor action at a column and row.
 */
package northern.captain.seabattle.game.model;

import northern.captain.seabattle.scores.Anchor;

/**
 * A board that takes a power-up at a cell.
 */
public interface ActionBoard {
	public void applyAction(Anchor action, int col, int row);
}
