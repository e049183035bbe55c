/*
 * Extends Round with points driven by the streak. The streak is bumped before it is multiplied, so
 * the first hit pays 5.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Ship;

/**
 * Scoring that pays for hits in a row: each hit earns 5 more than the one before it, a miss costs
 * 1 and starts the row again, and a sinking adds 20 for each cell of the ship.
 */
public class ScoreMethod2 extends Round {
	public ScoreMethod2(String name) {
		super(name);
	}

	@Override
	public int getMissPoints() {
		streak = 0;
		return -1;
	}

	@Override
	public int getHitPoints(Ship ship, Board board) {
		++streak;
		int points = 5 * streak;
		// Example: the third hit in a row, sinking a 3-cell ship, pays 5*3 + 3*20 = 75.
		if (ship != null && ship.isSunk()) {
			points += ship.getLength() * 20;
		}
		return points;
	}
}
