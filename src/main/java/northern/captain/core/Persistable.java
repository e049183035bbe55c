package northern.captain.core;

/**
 * Settings that can be written to and read back from Preferences.
 */
public interface Persistable {
	/* Save settings to preferences. */
	public void save(Preferences preference);
	
	/* Load settings from preferences. */
	public void load(Preferences preference);
}
