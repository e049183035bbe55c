/*
 * Adds to Board2 a setter for an integer state.
 */
package northern.captain.seabattle.game.model;

import northern.captain.seabattle.scores.Board2;

/**
 * The placement board as the fleet placers see it.
 */
public interface GameField extends Board2 {
	public void setState(int state);
}
