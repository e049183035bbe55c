/*
 * Keeps key/value settings in one JSON object that is read from and written back to the session
 * data store as a single string. Getters read the in-memory object, and each put updates it, tells
 * every registered listener through onLoaded, then saves unless autosave is off.
 * setAutoSave(false) lets callers batch several puts, and flush turns autosave back on and writes
 * once. It also opens private app files by name for streamed data.
 */
package northern.captain.seabattle.androlib.ui;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import northern.captain.core.Preferences;
import northern.captain.core.StorageListener;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.DataStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreferencesStore implements Preferences {

    private List listeners = new ArrayList();

    private boolean autoSave = true;

    private JSONObject json = new JSONObject();

    private Context context;

    public PreferencesStore(Context appContext) {
        context = appContext;
        DataStore dataStore = GameHolder.instance.getSession();
        try {
            GameBase gameBase = GameBase.getInstance();
            gameBase.getDataStore();
            String data = dataStore.readString(1060348010, false);
            // If the stored string is not valid JSON, the exception is swallowed and the store
            // starts from an empty object, so every getter returns its default.
            json = new JSONObject(data);
        } catch (JSONException ignore) {
        }
    }

    @Override
    public final boolean getBoolean(String key, boolean def) {
        return json.optBoolean(key, def);
    }

    @Override
    public final int getInt(String key, int def) {
        return json.optInt(key, def);
    }

    @Override
    public final String getString(String key, String def) {
        return json.optString(key, def);
    }

    private void notifyListeners() {
        // Listeners run in registration order, after the change but before it is written out.
        for (StorageListener storageListener : (List<StorageListener>) listeners) {
            storageListener.onLoaded(this);
        }
    }

    @Override
    public final void putInt(String key, int val) {
        try {
            json.put(key, val);
            notifyListeners();
        } catch (JSONException ignore) {
        }

        save();
    }


    @Override
    public final void putBoolean(String key, boolean val) {
        try {
            json.put(key, val);
            notifyListeners();
        } catch (JSONException ignore) {
        }

        save();
    }

    @Override
    public final void putString(String key, String val) {
        try {
            // putOpt skips a null key or value, so putString with null leaves the old value in
            // place.
            json.putOpt(key, val);
            notifyListeners();
        } catch (JSONException ignore) {
        }

        save();
    }

    @Override
    public final void addListener(StorageListener storageListener) {
        listeners.add(storageListener);
    }

    @Override
    public final void removeListener(StorageListener storageListener) {
        listeners.remove(storageListener);
    }

    @Override
    public final FileOutputStream openOutput(String key) {
        FileOutputStream fos = null;
        try {
            // Returns null instead of throwing when the file cannot be opened.
            fos = context.openFileOutput(key, Context.MODE_PRIVATE);
        } catch (FileNotFoundException ignore) {
        }
        return fos;
    }

    @Override
    public final FileInputStream openInput(String key) {
        FileInputStream fos = null;
        try {
            fos = context.openFileInput(key);
        } catch (FileNotFoundException ignore) {
        }
        return fos;
    }

    private void save() {
        if (autoSave) {
            DataStore dataStore = GameHolder.instance.getSession();
            GameBase gameBase = GameBase.getInstance();
            gameBase.getDataStore();
            // Writes to the same numeric slot the constructor reads from, replacing the whole
            // saved object.
            dataStore.writeString(1060348010, json.toString(), false);
        }
    }

    @Override
    public final void flush() {
        autoSave = true;
        save();
    }

    @Override
    public final void setAutoSave(boolean b) {
        autoSave = b;
    }
}
