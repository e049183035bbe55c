package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.scores.FleetListener;

/**
 * FlexibleShip.canPlaceAt calls placeShip to take the two-decker off, then isOccupied to learn
 * whether the Dutchman fits from its start.
 */
public interface Board2 extends Board {

  public int countShips();

  // The count a stored favourite layout shows on its plate.
  public default int getExtraCount() {
    return countShips();
  }

  public boolean isOccupied( Ship ship, int index, int layer );

  public boolean isComplete();

  public void fillShip( Ship ship, int index, int layer );

  public int getCellCode( int bitMask );

  public void placeShip( Ship ship );

  public void addPlaceableRegistry( PlaceableRegistry registry );

  public boolean isReady();

  public void clearPlacements();

  public void removeShip( Ship ship );

  public boolean canPlaceShip( Ship ship, int index, int layer );

  public boolean isHit( Ship ship, int index, int layer );

  public boolean canPlace( Ship ship, int x, int y );

  public boolean placeShip( Ship ship, int x, int y );

  public boolean placeShipUnchecked( Ship ship, int x, int y );

  public void unregisterWeapon( Ship ship );

  public boolean hasWeaponAt( Ship ship, int x, int y );

  // the weapon panel shown for this board; null when none listens
  public void setListener( FleetListener listener );

  // lays a weapon piece on the cell without touching the fleet
  public default void placeSmoke( Ship smoke, int x, int y ) {
    placeShipUnchecked( smoke, x, y );
  }
}
