/*
 * Fixes the round name to "round", so its counters are saved under "round_games" and
 * "round_streak". Example: sinking a 4-cell ship pays 10 + 4*10 = 50.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Ship;

/**
 * Plain scoring: a miss earns nothing, a hit 10, and a sinking 10 more for each cell of the ship.
 */
public class StandardRound extends Round {
	public StandardRound() {
		super("round");
	}

	@Override
	public int getMissPoints() {
		streak = 0;
		return 0;
	}

	@Override
	public int getHitPoints(Ship ship, Board board) {
		++streak;
		return ship != null && ship.isSunk() ? 10 + ship.getLength() * 10 : 10;
	}
}
