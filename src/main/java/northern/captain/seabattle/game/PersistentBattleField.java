/*
 * Saves and loads the board as JSON in the session DataStore under an integer key picked by board
 * name, one for "myfield" and another for every other name. load picks a path by the "accept2"
 * preference, true by default. While it is true, the board is read from a JsonFile named after the
 * board, written into the store and the flag cleared; later loads read from the store. save always
 * writes to the store and clears the flag.
 */
package northern.captain.seabattle.game;

import org.json.JSONException;
import org.json.JSONObject;
import northern.captain.core.JsonFile;
import northern.captain.core.Preferences;
import northern.captain.seabattle.DataStore;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.game.scores.BattleFieldBase;

public class PersistentBattleField extends BattleFieldBase implements Board {

	public PersistentBattleField(String title, FieldLayout layout) {
		super(title, layout);
	}

	@Override
	public final void load(Preferences settings) {
	    
	    GameBase.getInstance().getDataStore();
	    int keyA = 1764441234;
		if("myfield".equals(name)) {
		    GameBase.getInstance().getDataStore();
		    keyA = 1479804473;
		}
		
		DataStore store = GameHolder.session;
		boolean migration =  settings.getBoolean("accept2", true);
		// The current state is written to the store even when the file gives nothing, so the flag
		// is cleared either way.
		if(migration) {
		    
		    JsonFile file = new JsonFile(settings, name);
		    final JSONObject cached = file.read();
	        if(cached != null) {
	            loadFromJson(cached);
	        }
		    
		    store.write(keyA, toJson().toString(), true);
		    settings.putBoolean("accept2", false);
		} else {
		    // Text that does not parse as JSON leaves the board and the flag unchanged.
		    try {
	            String text = store.read(keyA, true);
	            JSONObject json = new JSONObject(text);
	            loadFromJson(json);
	            settings.putBoolean("accept2", false);
	        } catch(JSONException ex) {
	        }
		}
	}

	@Override
	public final void save(Preferences settings) {
	    
	    GameBase.getInstance().getDataStore();
	    int keyA = 1764441234;
        if("myfield".equals(name)) {
            GameBase.getInstance().getDataStore();
            keyA = 1479804473;
        }
        
        DataStore store = GameHolder.session;
		
		store.write(keyA, toJson().toString(), true);
		settings.putBoolean("accept2", false);
	}
}
