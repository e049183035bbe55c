/*
 * Gives a piece's position in the weapon list as an index.
 */
package northern.captain.seabattle.game.scores;

/**
 * A piece in the weapon list, by its place in it.
 */
public interface ShipItem {
	public int getIndex();
}
