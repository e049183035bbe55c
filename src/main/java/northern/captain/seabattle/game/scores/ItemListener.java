/*
 * Told, with the piece itself, when a list piece is placed or removed.
 */
package northern.captain.seabattle.game.scores;

public interface ItemListener {
	public void onPlaced(ShipItem item);

	public void onRemoved(ShipItem item);
}
