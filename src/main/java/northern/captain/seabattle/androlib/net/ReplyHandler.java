/*
 * JsonTransform that forwards each object it receives to the session as a type 6 message and
 * returns null.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.seabattle.scores.JsonTransform;

import org.json.JSONObject;

final class ReplyHandler implements JsonTransform {
	final Session session;

	ReplyHandler(Session session) { this.session = session; }
	@Override
	public final JSONObject transform(JSONObject o_) {
		session.postMessage(6, o_);
		return null;
	}
}
