/*
 * Adds, to the remote Listener callbacks, one for notices from the rival, given with the
 * PlayerRecord that sent them.
 */
package northern.captain.seabattle.link;

import northern.captain.seabattle.remote.Listener;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/**
 * Hears a connection start, change and stop, and the notices the rival sends.
 */
public interface ConnectionListener extends Listener {
	void onMessage(PlayerRecord sender, Notice notice);
}
