/*
 * Immutable holder of one integer action code.
 */
package northern.captain.seabattle.game.model;

public class GameAction {
	public final int code;

	public GameAction(int code) {
		this.code = code;
	}
}
