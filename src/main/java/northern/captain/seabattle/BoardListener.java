/*
 * A callback that receives the game screen that has just become active.
 */
package northern.captain.seabattle;

/**
 * Told when a game screen becomes the active one.
 */
public interface BoardListener {
	public void onActivated(GameScreen screen);
}
