/*
 * Forwards each screen event to its channel's handleEvent and then, when the channel has a
 * delegate set, to that delegate as well.
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScreenEvent;
import northern.captain.seabattle.engine.actions.ScreenEventListener;

final class ScreenListener implements ScreenEventListener {
	final Channel channel;

	ScreenListener(Channel channel) {
		this.channel = channel;
	}

	@Override
	public final void onEvent(ScreenEvent event) {
		channel.handleEvent(event);
		if (channel.delegate != null)
			channel.delegate.handleEvent(event);
	}
}
