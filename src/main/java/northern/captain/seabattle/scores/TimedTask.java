package northern.captain.seabattle.scores;

abstract public class TimedTask extends Ship implements GameListener {

	/**
	 * Wall-clock time at construction, in milliseconds.
	 */
	protected long createdAt = System.currentTimeMillis();
	
	
	
	@Override
	public void onEvent(Board board) {
		;
	}

}
