/*
 * getInstance builds the shared registry on its first call and returns that same object
 * afterwards.
 */
package northern.captain.seabattle.scores;

public class ObjectRegistry implements Registry {
	protected static ObjectRegistry instance;
	/**
	 * Starts as twelve null entries.
	 */
	private ByteTable[] slots = new ByteTable[12];
	

	public static Registry getInstance() {
		if (instance == null) {
			instance = new ObjectRegistry();
		}
		return instance;
	}
}
