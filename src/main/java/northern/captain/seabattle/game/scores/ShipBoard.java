package northern.captain.seabattle.game.scores;

import northern.captain.seabattle.game.GameBoard;

/**
 * The board the battle screen works on at the moment: the battle field, or the editor board
 * while ships are moved.
 */
public interface ShipBoard extends GameBoard {
}
