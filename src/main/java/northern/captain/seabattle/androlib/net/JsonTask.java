/*
 * Runnable that passes its stored JSON object to MessageHandler2.handleMessage when run, so the
 * call can be posted elsewhere.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.MessageHandler2;

import org.json.JSONObject;

final class JsonTask implements Runnable {
	final Session session;
	final JSONObject json;

	JsonTask(Session session, JSONObject mf_) { this.session = session;  this.json = mf_; }
	@Override
	public final void run() {
		MessageHandler2.handleMessage(this.json);
	}
}
