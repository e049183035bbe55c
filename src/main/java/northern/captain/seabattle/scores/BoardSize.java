/*
 * Holds a board's width and height, both 10 unless changed.
 */
package northern.captain.seabattle.scores;

public class BoardSize {
	public int width = 10;
	public int height = 10;

}
