package northern.captain.seabattle.scores;

/**
 * onHit and onSunk also receive the ship; onMiss gets coordinates only.
 */
public interface Connection {
  public void onMiss( int index, int layer );

  public void onHit( int index, int layer, Ship ship );

  public void onSunk( int index, int layer, Ship ship );
}
