/*
 * Contract that fills an editable board with ships and then finishes.
 */
package northern.captain.seabattle.game;

public interface ShipPlacer {
	public void placeShips(EditableBoard board);

	public void finish();
}
