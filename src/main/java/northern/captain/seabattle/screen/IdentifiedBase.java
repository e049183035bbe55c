/*
 * Keeps the screen id given at construction and returns it from getId, for use as a pending
 * listener.
 */
package northern.captain.seabattle.screen;

public abstract class IdentifiedBase implements Identified {
	/**
	 * Identification number
	 */
	protected int key;

	@Override
	public final int getId() {
		return key;
	}
	
	/**
	 * C'tor 
	 * @param screen
	 */
	public IdentifiedBase(int screen) {
		key = screen;
	}

}
