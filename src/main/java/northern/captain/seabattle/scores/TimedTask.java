/*
 * Abstract Ship that listens for game events, recording its construction time and doing nothing at
 * setup.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

abstract public class TimedTask extends Ship implements GameListener {

	/**
	 * Wall-clock time at construction, in milliseconds.
	 */
	protected long createdAt = System.currentTimeMillis();
	
	
	
	@Override
	public void onSetup(Board board) {
		;
	}

}
