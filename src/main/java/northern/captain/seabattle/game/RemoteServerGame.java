/*
 * Binds a RemotePlayer to the current screen's channel. open attaches this game as the channel's
 * listener and, when there is a local user, gives the channel that user's id, device, name and
 * JSON form as the connect identity. setViews reattaches whenever a non-null view takes over, and
 * the save/load pair keeps the rival and the session id in preferences.
 */
package northern.captain.seabattle.game;

import northern.captain.core.Preferences;
import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.net.ClientBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rival met through the game server: the game goes over the current screen's channel, and the
 * server decides who shoots first.
 */
public final class RemoteServerGame extends RemotePlayer {

	public RemoteServerGame(GameBase app) {
		super(app);
		open();
	}

	public RemoteServerGame(GameBase app, Rank localUser) {
		super(app, false, localUser);
		open();
	}

	private void open() {
		connection = Screen.getCurrent().getChannel();
		connection.attach(this);
		if (localUser != null) {
			if (connection instanceof ClientBase) {
				((ClientBase) connection).setPlayerInfo(localUser);
			}
			connection.setIdentity(new PlayerIdentity(localUser.id, localUser.device, localUser.name, localUser.toJson().toString()));
		}
	}

	/** A screen taking the game's callbacks (the battle) gives the game the channel's messages back from the lobby screen. */
	@Override
	public final void setViews(ViewCallbacks handler) {
		super.setViews(handler);
		if (handler != null) {
			connection.attach(this);
		}
	}

	/**
	 * Despite the name this reads the saved rival and session back (as BluetoothGame does).
	 */
	@Override
	public final void save(Preferences prefs) {
		String rival = prefs.getString("webPlayer", null);
		if (rival != null) {
			try {
				opponent = new Rank(null);
				opponent.fromJson(new JSONObject(rival));
			} catch (JSONException e) {
				opponent = null;
			}
		}
		// With a running game, localUser is rebuilt from the profile name and open runs again, so
		// the game reattaches to whatever channel the current screen now has.
		if (game != null) {
			localUser = new Rank(game.getProfile().name);
			open();
		}
		// An absent webSid gives session id 0, and a stored value that isn't a decimal long makes
		// parseLong throw NumberFormatException.
		connection.setSessionId(Long.parseLong(prefs.getString("webSid", "0")));
	}

	@Override
	public final void load(Preferences prefs) {
		if (opponent != null) {
			prefs.putString("webPlayer", opponent.toJson().toString());
		}
		prefs.putString("webSid", Long.toString(connection.getSessionId()));
	}
}
