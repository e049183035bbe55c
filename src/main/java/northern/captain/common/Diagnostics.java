/*
 * Keeps static debug counters: checkpoint() adds one and stamps the wall-clock time, and count()
 * returns the running total.
 */
package northern.captain.common;

/**
 * Debug markers: counts the checkpoints passed and keeps the time of the last one.
 */
public final class Diagnostics {
	private static int checkpoints;
	private static long lastCheckpoint;

	public static void checkpoint() {
		checkpoints++;
		lastCheckpoint = System.currentTimeMillis();
	}

	public static int count() {
		return checkpoints;
	}
}
