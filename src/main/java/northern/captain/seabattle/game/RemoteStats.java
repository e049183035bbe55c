/*
 * Borrows the screen client's listener slot while connected. connect stores the old listener and
 * installs this list, and acceptsJson consumes only "topTen" messages, passing every other message
 * to the stored listener. disconnect puts the old listener back. Between the two, synchronize and
 * fromJson2 send through the borrowed channel, and both do nothing once disconnected. Channel
 * status, errors and connect failures reach the ViewCallbacks listener when one is set.
 */
package northern.captain.seabattle.game;

import northern.captain.core.Channel;
import northern.captain.core.Screen;
import northern.captain.seabattle.scores.TopTenList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Score list; the remote one (NetworkPlayer) is filled from the server: synchronize sends the
 * local list as a "topTen" request over the server session, and the "topTen" answer (scores, and
 * the star table under "stars") replaces this list. The listener hears setBusy(false) once the
 * data is in, showError when the session fails.
 */
public class RemoteStats extends TopTenList implements JsonSyncable {
	private ViewCallbacks listener;
	private final TopTenList starTable = new TopTenList();
	private Channel channel;
	private JsonSyncable previous;

	public final void setListener(ViewCallbacks listener) {
		this.listener = listener;
	}

	public final TopTenList getStarTable() {
		return starTable;
	}

	/** Takes the server session over until disconnect. */
	public final void connect() {
		channel = Screen.getCurrent().getClient();
		previous = channel.getListener();
		channel.setListener(this);
		// a session the online battle stopped (closed) opens again
		channel.resume();
		channel.connect();
	}

	public final void disconnect() {
		if (channel != null && channel.getListener() == this) {
			// Restored only while this list still holds the slot, so a listener installed after
			// connect is not overwritten.
			channel.setListener(previous);
		}
		channel = null;
		previous = null;
	}

	public final void synchronize(TopTenList local) {
		if (channel != null) {
			channel.send("topTen", local.toJson());
		}
	}

	@Override
	public boolean acceptsJson(JSONObject json) {
		if (!"topTen".equals(json.optString("type"))) {
			return previous != null && previous.acceptsJson(json);
		}
		// Cleared first so that the answer's entries replace the old list instead of adding to it.
		clear();
		fromJson(json);
		starTable.clear();
		JSONArray stars = json.optJSONArray("stars");
		if (stars != null) {
			try {
				// The bare stars array is wrapped as a "topTen" object under "scores", so the star
				// table can read it with the same fromJson as this list.
				JSONObject table = new JSONObject();
				table.put("type", "topTen");
				table.put("scores", stars);
				starTable.fromJson(table);
			} catch (JSONException e) {
				// the star table stays empty
			}
		}
		if (listener != null) {
			listener.setBusy(false);
		}
		return true;
	}

	@Override
	public void fromJson2(JSONObject json) {
		if (channel != null) {
			channel.sendJson(json);
		}
	}

	/** Connected: the request goes out now. */
	@Override
	public void reset() {
		if (listener != null) {
			listener.hideProgress();
		}
	}

	@Override
	public void mergeFrom(JsonSyncable other) {
	}

	@Override
	public void mergeObject(Object error) {
		if (listener != null) {
			listener.showError(new DataException(String.valueOf(error)), "remCantConnect");
		}
	}

	@Override
	public void setStatus(String message) {
		if (listener != null) {
			listener.showMessage(message);
		}
	}

	@Override
	public void logError(Exception error, String message) {
		if (listener != null) {
			listener.showError(error, message);
		}
	}
}
