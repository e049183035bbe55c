package northern.captain.seabattle.scores;

import org.json.JSONObject;

/**
 * Ships come from either a length and count or a JSON object.
 */
public abstract class ShipFactory {
  private static ShipFactory instance;

  public static ShipFactory getInstance() {
    return instance;
  }

  public static void setInstance( ShipFactory factory ) {
    instance = factory;
  }

  public abstract Ship createShip( int length, int count );

  public abstract Ship createFromJson( JSONObject obj );

  public abstract void onReset();
}
