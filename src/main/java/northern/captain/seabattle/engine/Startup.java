/*
 * initialize constructs MainGame, whose constructor registers it. Each call makes another game.
 */
package northern.captain.seabattle.engine;

/**
 * One-time start of the game: creates the one GameBase.
 */
public final class Startup {
	public static void initialize() {
		new MainGame();
	}
}
