/*
 * Answers whether a version number reaches the full feature set.
 */
package northern.captain.seabattle.features;

/**
 * Features that only newer app versions have.
 */
public final class FeatureGate {
	/** First version (3.0) with the full feature set. */
	public static final int FULL_VERSION = 2000;

	/**
	 * The comparison is inclusive: 2000 and above are enabled, while 1999 is not.
	 */
	public static boolean isEnabled(int version) {
		return version >= FULL_VERSION;
	}
}
