/*
 * Runs a named looper thread that, once its looper is prepared, creates the local channels and the
 * web session client and then opens the shared condition variable so a blocked caller can go on.
 */
package northern.captain.seabattle.androlib.net;

import android.os.ConditionVariable;
import android.os.HandlerThread;

final class CommandThread extends HandlerThread
{
	final NetworkFactory factory;
	final ConditionVariable ready;

	CommandThread(NetworkFactory factory, String name, ConditionVariable ready)
	{
		super(name);
		this.factory = factory;
		this.ready = ready;
	}

	@Override
	protected final void onLooperPrepared()
	{
		super.onLooperPrepared();
		LocalChannels.create();
		WebSessionClient.getInstance();
		// Opened only after both creations return, so a caller woken here finds both objects
		// already made.
		this.ready.open();
	}
}
