/*
 * An immutable event carrying only an integer code fixed at construction.
 */
package northern.captain.seabattle.game;

/**
 * Something that happened in a match, by its code.
 */
public class GameEvent {
	public final int code;

	public GameEvent(int code) {
		this.code = code;
	}
}
