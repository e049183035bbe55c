package northern.captain.core;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Preferences storage abstraction for persistent data.
 */
public interface Preferences {
	
	/**
	 * The second argument of each getter is returned when the key is absent.
	 */
	public int getInt(String key, int d);
	
	public FileOutputStream openOutput(String name);
	
	public String getString(String resumeKey, String string);
	
	/**
	 * Writes pending puts out; with auto save off, changes may wait for this call.
	 */
	public void flush();

	public void addListener(StorageListener listener);

	public void setAutoSave(boolean b);

	public boolean getBoolean(String key, boolean b);

	/**
	 * Opens a named raw stream beside the key-value data.
	 */
	public FileInputStream openInput(String name);

	public void putInt(String persistKey, int w);

	public void putString(String persistKey, String name);

	public void putBoolean(String porderPref, boolean respectMinDist);

	public void removeListener(StorageListener listener);

	// the layout label the chat panel is built under (ChatHistory)
	public static final String chatSettings = "chat";

	// the OptionsMenu settings, read by the keys its toggles write
	public default boolean isEffectsEnabled() {
		return getBoolean("isEffect", true);
	}

	public default boolean isAnimationsEnabled() {
		return isEffectsEnabled();
	}

	public default boolean isMarkerShown() {
		return getBoolean("isShips", true);
	}
}
