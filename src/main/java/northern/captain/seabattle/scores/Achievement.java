/*
 * Holds one achievement and round-trips it through JSON under the keys id, name, progress and
 * unlocked.
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One achievement as the server reports it.
 */
public class Achievement implements JsonSerializable {
	public String id;
	public String name;
	public int progress;
	public boolean unlocked;

	public Achievement() {
	}

	@Override
	public void fromJson(JSONObject json) {
		// Missing keys give a null id or name, progress 0 and locked, so a partial server object
		// still loads.
		id = json.optString("id", null);
		name = json.optString("name", null);
		progress = json.optInt("progress", 0);
		unlocked = json.optBoolean("unlocked", false);
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("name", name);
			json.put("progress", progress);
			json.put("unlocked", unlocked);
		} catch (JSONException e) {
			// On a JSON error the caller gets null instead of a partial object.
			return null;
		}
		return json;
	}
}
