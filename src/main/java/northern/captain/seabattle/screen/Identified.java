package northern.captain.seabattle.screen;

/**
 * Listeners are matched to screens by this id.
 */
public interface Identified {
	/**
	 * Returns the id of the screen this object belongs to
	 */
	int getId();
}
