/*
 * Callback handed the Preferences once they have been loaded.
 */
package northern.captain.core;

public interface StorageListener {
	public void onLoaded(Preferences preferences);
}
