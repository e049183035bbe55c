/*
 * Two callbacks: the game is ready, and a touch landed outside.
 */
package northern.captain.seabattle.game;

public interface GameCallback {
	public void onReady();

	public void onTouchOutside();
}
