/*
 * Passes a server object to MessageHandler2.applyUserData only when it has a "u" or "achs" key. A
 * null object, or one with neither key, is left alone.
 */
package northern.captain.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies user data sent by the server (the user record "u" and achievements "achs").
 */
public final class DataSync {

	/** True when the object carried user data that was applied. */
	public static boolean apply(JSONObject json) throws JSONException {
		if (json == null || !(json.has("u") || json.has("achs"))) {
			return false;
		}
		MessageHandler2.applyUserData(json);
		return true;
	}
}
