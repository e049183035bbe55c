/*
 * Only asks the JVM for a collection; the JVM may not run it at once.
 */
package northern.captain.core;

/**
 * Frees memory after screens are dropped.
 */
public final class Memory {

	public static void release() {
		System.gc();
	}
}
