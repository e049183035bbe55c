/*
 * A public static field holds the single factory, and it stays null until some caller assigns it.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.TopTenList;

/**
 * Gives the score lists: the one kept here and the one on the server.
 */
public abstract class ModeFactory {
	public static ModeFactory instance;

	public abstract TopTenList getLocal();

	public abstract TopTenList getRemote();
}
