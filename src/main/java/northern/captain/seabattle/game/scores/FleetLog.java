/*
 * Turns a game's end code into points for the records that read a GameResult: setResult stores the
 * code, reset clears it to -1 (no result), and every getter works from isGain.
 */
package northern.captain.seabattle.game.scores;

import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.GameResult;

/**
 * The result of a game for one side, with the codes GameScreen.applyState writes: 0 won, 2 won
 * by the rival's surrender, 1 lost with the fleet destroyed, 3 lost by surrender, 7 lost with
 * ships left. A win gains points, a loss costs them.
 */
public class FleetLog implements GameResult {
	private static final int WIN_POINTS = 10;
	private static final int LOSS_POINTS = 5;
	private int result = -1;
	/** the side the result was played against */
	public Rank player;

	public void setPlayer(Rank player) {
		this.player = player;
	}

	public void reset() {
		result = -1;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public boolean isGain() {
		return result == 0 || result == 2;
	}

	public int getGain() {
		// A win always earns 10 points and never costs any.
		return isGain() ? WIN_POINTS : 0;
	}

	public int getLoss() {
		// A code below zero is no result and costs nothing. A surrender (3) costs double, so 10,
		// and any other losing code, such as 1 or 7, costs 5.
		return isGain() || result < 0 ? 0 : (result == 3 ? LOSS_POINTS * 2 : LOSS_POINTS);
	}

	public boolean isWin() {
		return isGain();
	}

	public int winPoints() {
		return getGain();
	}

	public int losePoints() {
		return getLoss();
	}

	@Override
	public int getScoreGain() {
		return getGain();
	}

	@Override
	public int getScoreLoss() {
		return getLoss();
	}

	@Override
	public int getHighGain() {
		return getGain();
	}

	@Override
	public int getHighLoss() {
		return getLoss();
	}
}
