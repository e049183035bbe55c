/*
 * Background task that runs the base work, waits 2.4 seconds and then opens the channel's load
 * signal. It forwards each event it receives to the channel's load handler.
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScreenEvent;

final class GameScreenLoader extends ThreadedRunnable {
	final Channel channel;

	GameScreenLoader(Channel owner) {
		super(owner);
		channel = owner;
	}

	@Override
	protected final void execute() {
		super.execute();
		try {
			// short pause before signalling that loading is done
			Thread.sleep(2400);
		} catch (Exception e) {

		}
		channel.loadSignal.open();
	}

	@Override
	protected final boolean processEvent(ScreenEvent event) {
		super.processEvent(event);
		channel.handleLoadEvent(event);
		return true;
	}
}
