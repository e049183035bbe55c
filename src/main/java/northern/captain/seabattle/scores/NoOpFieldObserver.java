/*
 * Supplies one shared FieldObserver, created at class load, whose onFieldChanged ignores every
 * board change passed to it.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

public class NoOpFieldObserver implements FieldObserver {
	protected static FieldObserver instance;

	public static FieldObserver getInstance() {
		return instance;
	}

	@Override
	public void onFieldChanged(Board board) {
		// no-op
	}

	static {
		instance = new NoOpFieldObserver();
	}
}
