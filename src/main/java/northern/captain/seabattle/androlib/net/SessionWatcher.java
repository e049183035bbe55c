package northern.captain.seabattle.androlib.net;

import northern.captain.core.ThreadedRunnable;
import northern.captain.seabattle.engine.actions.Action;

/**
 * Runnable of the channel host that accepts every action and resets
 * the host's watcher when it is reset.
 */
final class SessionWatcher extends ThreadedRunnable {
	final ClientBase client;

	SessionWatcher(ClientBase game_) {
		super(game_);
		this.client = game_;
	}
	
	@Override
	protected final void onReset() {
		// A reset of this runnable also resets the host's watcher.
		super.onReset();
		client.watcher.reset();
	}
	
	@Override
	protected final boolean handleEvent(Action act_) {
		// Every action counts as handled, whatever the base class returns.
		super.handleEvent(act_);
		return true;
	}

}
