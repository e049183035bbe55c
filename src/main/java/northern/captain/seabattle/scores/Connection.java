package northern.captain.seabattle.scores;

/**
 * onShipHit and onShipSunk also receive the ship; onMiss gets coordinates only.
 */
public interface Connection {
  public void onMiss( int index, int layer );

  public void onShipHit( int index, int layer, Ship ship );

  public void onShipSunk( int index, int layer, Ship ship );
}
