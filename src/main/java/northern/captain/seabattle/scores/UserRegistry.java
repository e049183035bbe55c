/*
 * Holds one shared registry of player records keyed by name, with lookup by name or number,
 * creation on demand, renaming and removal. Records are made by createUser. The whole map moves
 * through JSON to a Preferences store under the key "users": load reads it back and save writes
 * it, flushing only the platform storage. Many public methods are aliases that forward to
 * findByName, getOrCreate, findById or rename.
 */
package northern.captain.seabattle.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.core.ChangeListener;
import northern.captain.core.PlatformHolder;
import northern.captain.core.Preferences;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.Rank;

public class UserRegistry implements JsonSerializable   {

	protected static UserRegistry instance = null;
	protected Map usersByName = new HashMap();
	protected int counter = 0;
	
	
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static UserRegistry getInstance() {
		if(instance == null) instance = new UserRegistry();
		return instance;
	}

	public static UserRegistry getInstance3() {
		return getInstance();
	}
	
	
	/**
	 * A name not yet present gets a new record, which is stored under that name and returned.
	 */
	public final PlayerRecord getOrCreate(String name) {
		PlayerRecord user;
		
		user = (PlayerRecord) usersByName.get(name);
		if(user == null) {
			user = createUser(name);
			usersByName.put(name, user);
		}
		return user;
	}


	public final PlayerRecord findByName(String name) {
		return (PlayerRecord) usersByName.get(name);
	}
	
	
	/**
	 * Scans every record in turn; id 0 always gives null without searching.
	 */
	public final PlayerRecord findById(int id) {
		Iterator it;
		PlayerRecord user;
		PlayerRecord v = null;
		if(id != 0) {
			it = this.usersByName.values().iterator();
			while(it.hasNext()) {
				user = (PlayerRecord) it.next();
				if(user.number == id) { v = user; break;}
			}
		}
		return v;
	}
	
	
	/**
	 * A missing old name first gets a new record, and a record already stored under newName is
	 * replaced by this one.
	 */
	public final PlayerRecord rename(String oldName, String newName) {
		PlayerRecord user;

		user = getOrCreate(oldName);
		usersByName.remove(oldName);
		user.name = newName;
		usersByName.put(newName, user);
		return user;
	}
	

	// callers take the records as ranks
	protected PlayerRecord createUser(String name) {
		return new Rank(name);
	}
	
	
	
	public final void removeByName(String name) {
		this.usersByName.remove(name);
	}
	
	
	public final  Collection getAll() {
		return usersByName.values();
	}

	/**
	 * Adds to the map without clearing it. Each entry fills a fresh record, entries with an empty
	 * name are skipped, and a later entry with the same name wins. A missing type key throws, and
	 * the error is printed.
	 */
	public final  void fromJson(JSONObject json) {
		JSONArray wrk;
		PlayerRecord user;
		int i;

		try {
			if(json.get("type").equals("users")) {
				
				wrk = json.getJSONArray("lst");
				for(i=0; i< wrk.length(); i++) {
					user = createUser("null");
					user.fromJson(wrk.getJSONObject(i));
					if(user.name.length()> 0)usersByName.put(user.name, user);
					
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	public PlayerRecord getCurrent() {
		return null;
	}

	// the record of the player chosen on this device
	public final PlayerRecord current() {
		// When getCurrent gives none, falls back to the record named by the game state's player
		// name; in this class getCurrent always gives null.
		PlayerRecord user = getCurrent();
		GameBase game = GameBase.getInstance();
		if(user == null && game != null && game.getState() != null) {
			user = findByName(game.getState().playerName);
		}
		return user;
	}

	public final PlayerRecord find(String name) {
		return findByName(name);
	}

	public final PlayerRecord findPlayer(String name) {
		return findByName(name);
	}

	public final PlayerRecord lookup(String name) {
		return getOrCreate(name);
	}

	public final PlayerRecord getPlayer(String name) {
		return findByName(name);
	}

	public final PlayerRecord get(int id) {
		return findById(id);
	}

	public final PlayerRecord renamePlayer(String oldName, String newName) {
		return rename(oldName, newName);
	}

	public final void register(PlayerRecord user) {
		usersByName.put(user.name, user);
	}

	// the records changed elsewhere: they are stored, and the listener told
	public final void notifyChanged(ChangeListener listener) {
		// Saves to the platform storage before telling the listener.
		save(null);
		if(listener != null) {
			listener.onChanged();
		}
	}

	/**
	 * Writes the records to the settings; without settings, to the platform storage, flushed at
	 * once.
	 */
	public final void save(Preferences settings) {
		Preferences store = settings == null ? PlatformHolder.instance.getStorage() : settings;
		store.putString("users", toJson().toString());
		if(settings == null) {
			store.flush();
		}
	}

	public final void setPreferences(Preferences settings) {
		save(settings);
	}

	/**
	 * A missing key leaves the map as it is, and text that is not valid JSON is printed and
	 * ignored.
	 */
	public final void load(Preferences settings) {
		String text = settings.getString("users", null);
		if(text != null) {
			try {
				fromJson(new JSONObject(text));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public final JSONObject toJson() {
		JSONObject out;
		JSONArray wrk;
		Collection col;
		PlayerRecord user;
		
		out = new JSONObject();
		try {
			out.put("type", "users");
			col = this.usersByName.values();
			wrk = new JSONArray();
			for(Object obj: col) {
				user = (PlayerRecord) obj;
				wrk.put(user.toJson());
			}
			out.put("lst", wrk);
			user = getCurrent();
			if(user != null)out.put("cusr", user.toJson());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out;
	}

}
