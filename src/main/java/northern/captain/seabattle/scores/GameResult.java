/*
 * Read by a record to learn whether a game was won and how it changes the points.
 */
package northern.captain.seabattle.scores;

/**
 * The outcome of one game as a record counts it.
 */
public interface GameResult {
	public boolean isWin();

	public int getScoreGain();

	public int getScoreLoss();

	public int getHighGain();

	public int getHighLoss();
}
