/*
 * Adds and removes GameListener objects; Board2.addPlaceableRegistry accepts one.
 */
package northern.captain.seabattle.scores;

public interface PlaceableRegistry {
  public void register( GameListener listener );

  public void unregister( GameListener listener );
}
