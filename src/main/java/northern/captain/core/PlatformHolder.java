package northern.captain.core;

/** Holds the platform's preferences storage. */
public abstract class PlatformHolder {

	/**
	 * Null until a platform sets it.
	 */
	public static PlatformHolder instance = null;

	public PlatformHolder() {
	}

	public abstract Preferences getStorage();
}
