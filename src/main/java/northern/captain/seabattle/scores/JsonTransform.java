/*
 * One step of server message handling, fed by JsonProcessor one object at a time.
 */
package northern.captain.seabattle.scores;

import org.json.JSONObject;

/**
 * Handles one server message; returns what is left to pass on, or null when it was consumed.
 */
public interface JsonTransform {
	JSONObject transform(JSONObject json);
}
