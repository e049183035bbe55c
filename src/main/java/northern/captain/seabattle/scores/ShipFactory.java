/*
 * Holds the one factory the game builds ships through. getInstance lazily installs a
 * DefaultShipFactory when none is set, and setInstance replaces it; passing null makes the next
 * getInstance build a fresh default.
 */
package northern.captain.seabattle.scores;

import org.json.JSONObject;

/**
 * Ships come from either a length and count or a JSON object.
 */
public abstract class ShipFactory {
  private static ShipFactory instance;

  // GameBase.init() resets the factory before ZentalioNC installs its own, so a default one
  // stands until then.
  public static ShipFactory getInstance() {
    if( instance == null ) {
      instance = new northern.captain.seabattle.game.DefaultShipFactory();
    }
    return instance;
  }

  public static void setInstance( ShipFactory factory ) {
    instance = factory;
  }

  public abstract Ship createShip( int length, int count );

  public abstract Ship createFromJson( JSONObject obj );

  public abstract void onReset();
}
