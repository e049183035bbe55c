/*
 * Callbacks for placing, moving, rotating, sinking and removing ships, each naming the side, plus
 * one for clearing the whole board.
 */
package northern.captain.seabattle.game;

/**
 * Hears what happens to the ships of a side.
 */
public interface ShipListener {
	public void onShipPlaced(PlayerState player);

	public void onShipMoved(PlayerState player);

	public void onShipRotated(PlayerState player);

	public void onShipSunk(PlayerState player);

	public void onShipRemoved(PlayerState player);

	public void onBoardCleared();
}
