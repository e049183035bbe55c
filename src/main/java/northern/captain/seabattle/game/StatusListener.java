/*
 * Callbacks for shots, hits, misses, ship changes and turn changes, each naming the side, plus a
 * reset.
 */
package northern.captain.seabattle.game;

public interface StatusListener {
	public void onShot(ShipState state);

	public void onHit(ShipState state);

	public void onMiss(ShipState state);

	public void onShipsChanged(ShipState state);

	public void onTurnChanged(ShipState state);

	public void onReset();
}
