/*
 * Keeps the process-wide list of chat messages, persists it through a JSON file and builds the
 * chat window on demand. save and load go through toJson and fromJson, which store each message's
 * text scrambled by StringCipher.encrypt under a type tag. load appends to the in-memory list
 * rather than replacing it. The window is created on first request, and a ChatRefreshTask is
 * registered then so that dispatched actions redraw the list while chat is open.
 */
package northern.captain.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import northern.captain.seabattle.ActionDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.chat.ChatWindow;
import northern.captain.seabattle.chat.ScreenFactory;
import northern.captain.seabattle.scores.JsonSerializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatHistory implements Persistable, JsonSerializable {
	private static final ChatHistory instance = new ChatHistory();
	private List messages = new ArrayList();
	ChatWindow chatView = null;

	public static ChatHistory getInstance() {
		return instance;
	}

	@Override
	public final void save(Preferences settings) {
		JsonFile jdb = new JsonFile(settings, "chatmsg.dat");
		jdb.write(toJson());
	}

	@Override
	public final void load(Preferences settings) {
		JsonFile jdb = new JsonFile(settings, "chatmsg.dat");
		JSONObject game = jdb.read();
		// When read returns null the current list is left as it is.
		if (game != null) {
			fromJson(game);
		}
	}

	@Override
	public final JSONObject toJson() {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", "chfav");
			JSONArray array = new JSONArray();
			Iterator it = messages.iterator();

			while (it.hasNext()) {
				JSONObject m = new JSONObject();
				ChatMessage message = (ChatMessage) it.next();
				m.put("msg", StringCipher.encrypt(message.text));
				array.put(m);
			}

			obj.put("ar", array);
			return obj;
		} catch (JSONException jso) {
		}

		return null;
	}

	@Override
	public final void fromJson(JSONObject jdata) {
		try {
			// Objects with any other type are ignored. A JSON error partway through keeps the
			// messages already appended.
			if ("chfav".equals(jdata.get("type"))) {
				JSONArray array = jdata.getJSONArray("ar");
				for (int i = 0; i < array.length(); i++) {
					JSONObject msg = array.getJSONObject(i);
					ChatMessage message = new ChatMessage();
					message.text = StringCipher.decrypt(msg.getString("msg"));
					messages.add(message);
				}
			}

		} catch (JSONException jso) {
		}
	}

	public final ChatWindow getChatView() {
		if (chatView == null) {
			chatView = ScreenFactory.getInstance().createSettings(
					GameBase.getInstance().getSettings().chatSettings);
			ActionDispatcher.getInstance().setListener(
					new ChatRefreshTask(this));
		}

		return chatView;
	}
}
