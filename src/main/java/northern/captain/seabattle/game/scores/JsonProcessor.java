/*
 * Routes a server message through a JsonTransform, unpacking content batches first, and gathers
 * what the transform hands back; process runs the same path and drops that result.
 */
package northern.captain.seabattle.game.scores;

import northern.captain.seabattle.scores.JsonTransform;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feeds server messages to a transform. A content message {type:"cnt", ar:[...]} is split and
 * each of its objects goes to the transform on its own; any other message goes as it is.
 */
public final class JsonProcessor {

	private JsonProcessor() {
	}

	public static void process(JsonTransform transform, JSONObject json) {
		collect(transform, json);
	}

	/**
	 * Returns what the transform passed on (its non-null results).
	 */
	public static JSONArray collect(JsonTransform transform, JSONObject json) {
		JSONArray left = new JSONArray();
		// optString yields an empty string when "type" is missing, so such a message goes whole to
		// the transform, and so does a "cnt" message with no "ar" array.
		JSONArray parts = "cnt".equals(json.optString("type")) ? json.optJSONArray("ar") : null;
		if (parts == null) {
			add(left, transform.transform(json));
		} else {
			for (int i = 0; i < parts.length(); i++) {
				JSONObject part = parts.optJSONObject(i);
				// Entries of the array that are not JSON objects are skipped.
				if (part != null) {
					add(left, transform.transform(part));
				}
			}
		}
		return left;
	}

	private static void add(JSONArray left, JSONObject result) {
		if (result != null) {
			left.put(result);
		}
	}
}
