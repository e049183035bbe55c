/*
 * Poll step for a WebSession: it reads the bridge's event bits, reads an answer and/or runs a
 * tick, then clears the events so the next poll does not handle them again.
 */
package northern.captain.seabattle.androlib.net;

final class PollTask implements Runnable
{
	final WebSession owner;

	PollTask(WebSession session)
	{
		this.owner = session;
	}

	@Override
	public final void run()
	{
		// bit 1: an answer is waiting, bit 2: a tick
		int events = this.owner.bridge.pollEvents();
		if ((events & 1) > 0)
			this.owner.readAnswer();
		if ((events & 2) > 0)
			this.owner.onTick();
		
		this.owner.bridge.clearEvents();
	}
}
