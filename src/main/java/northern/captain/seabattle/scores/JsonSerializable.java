/*
 * Two-way conversion of an object to and from a JSONObject.
 */
package northern.captain.seabattle.scores;

import org.json.JSONObject;

public interface JsonSerializable {
  public JSONObject toJson();

  public void fromJson( JSONObject object );
}
