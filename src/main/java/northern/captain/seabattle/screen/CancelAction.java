/*
 * Posted by ServerScreen.showProgress along with its progress dialog; when run, it shows the
 * remUserCancel message and then disconnects the owning screen.
 */
package northern.captain.seabattle.screen;

import northern.captain.core.MessageDispatcher;

final class CancelAction implements Runnable {
	/**
	 * @param serverScreen
	 */
	CancelAction(ServerScreen serverScreen) {
		owner = serverScreen;
	}

	/**
	 * My owner
	 */
	final ServerScreen owner;
	
	@Override
	public final void run() {
		MessageDispatcher.showMessage(0, "remUserCancel", false);
		
		owner.disconnect();
	}
}
