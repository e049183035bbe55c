/*
 * Hands out a channel and a session, each chosen by the server-2 config flag, and initializes
 * lazily on the first request for either. Initialization does real work only when the flag is off:
 * it starts the looper thread and blocks the caller until that thread has created the local
 * channels and the web client, or for at most six seconds. The initialized flag is set before that
 * wait, so a later call never starts a second thread.
 */
package northern.captain.seabattle.androlib.net;

import android.os.ConditionVariable;

import northern.captain.core.Channel;
import northern.captain.core.ChannelFactory;
import northern.captain.seabattle.GameBase;

public final class NetworkFactory extends ChannelFactory
{
	private boolean initialized = false;

	@Override
	public final Channel createChannel()
	{
		if (!this.initialized) {
			initialize();
		}
		return GameBase.getInstance().getConfig().isServer2On() ? WebSession.getInstance() : LocalChannels.create();
	}

	@Override
	public final Channel createSession()
	{
		if (!this.initialized) {
			initialize();
		}
		return GameBase.getInstance().getConfig().isServer2On() ? Session.getInstance2() : WebSessionClient.getInstance();
	}

	@Override
	public final String getName()
	{
		GameBase.getInstance();
		return LocalChannels.getName();
	}

	@Override
	public final void initialize()
	{
		this.initialized = true;
		if (!GameBase.getInstance().getConfig().isServer2On())
		{
			// start the command thread and wait up to six seconds for it to be ready
			ConditionVariable wait = new ConditionVariable();
			new CommandThread(this, "loop", wait).start();
			// block gives up after the timeout even if the thread never opens the variable, so
			// channel creation goes ahead either way.
			wait.block(6000L);
		}
	}
}
