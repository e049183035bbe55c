/*
 * Joins "android " with the device's OS release string.
 */
package northern.captain.platform;

/**
 * Names the platform the game runs on.
 */
public final class Build {

	public static String platformName() {
		return "android " + android.os.Build.VERSION.RELEASE;
	}
}
