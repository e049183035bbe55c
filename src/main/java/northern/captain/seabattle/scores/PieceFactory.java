package northern.captain.seabattle.scores;

import org.json.JSONObject;

/**
 * Ships come from either a length and count or a JSON object.
 */
public interface PieceFactory {
  public Ship createShip( int length, int count );

  public Ship createFromJson( JSONObject obj );

  public void onReset();
}
