package northern.captain.seabattle.androlib.net;

import northern.captain.seabattle.engine.actions.Action;
import northern.captain.seabattle.engine.actions.ActionListener;

/**
 * Listener that passes actions to the channel host and its listener.
 */
final class SessionListener implements ActionListener {
	final ClientBase owner;
	SessionListener(ClientBase owner_) { this.owner = owner_; }
	@Override
	public final void onEvent(Action act_) {
		// The host handles the action first, then its own listener if one is set, and only then
		// are input and queue processed.
		owner.handleAction(act_);
		if (owner.listener!=null) {
			owner.listener.handleAction(act_);
		}
		owner.processInput();
		owner.processQueue();
	}
}
