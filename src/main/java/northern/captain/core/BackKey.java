/*
 * Records when the game last took a back press and how many it has taken. The fields are volatile
 * so readers on other threads see the latest values.
 */
package northern.captain.core;

/**
 * Counts the back presses the game has handled itself.
 */
public final class BackKey {
	private static volatile long consumedAt;
	private static volatile int consumedCount;

	public static void consume() {
		consumedAt = System.currentTimeMillis();
		consumedCount++;
	}

	public static long lastConsumed() {
		return consumedAt;
	}

	public static int count() {
		return consumedCount;
	}
}
