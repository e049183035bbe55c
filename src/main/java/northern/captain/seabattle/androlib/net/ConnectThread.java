/*
 * Worker runner tied to a WebSession; after the base stop handling it signals that session's
 * wakeup.
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.ThreadedRunnable;

final class ConnectThread extends ThreadedRunnable
{
	final WebSession owner;

	ConnectThread(WebSession session)
	{
		super(session);
		this.owner = session;
	}

	@Override
	protected final void onStop()
	{
		super.onStop();
		this.owner.wakeup.signal();
	}
}
