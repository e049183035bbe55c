package northern.captain.seabattle.model;

/**
 * A player of the web registry.
 */
public interface WebPlayer {
	/** True when the server knows the player. */
	boolean isOnline();
}
