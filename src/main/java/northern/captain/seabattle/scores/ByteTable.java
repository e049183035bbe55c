/*
 * Allocates a static 256-entry byte table once, when the class loads.
 */
package northern.captain.seabattle.scores;

public final class ByteTable {
	private static byte[] lookupTable;

	static {
		lookupTable = new byte[256];
	}

}
