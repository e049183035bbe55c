/*
 * Shows a notice through MessageDispatcher.show, passing 1 and GameBase.getSoundEngine(). It reads
 * no callback, so it runs whether or not one is set.
 */
package northern.captain.seabattle.billing;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.Notice;

final class ItemsNoticeRunnable implements Runnable
{
    final Billing billing;

	final Notice notice;
	
	ItemsNoticeRunnable(Billing billing, Notice notice)
	{
		this.billing = billing;
		this.notice = notice;
	}

	@Override
	public final void run()
	{
		GameBase.getInstance();
		MessageDispatcher.show(1, GameBase.getSoundEngine(), notice);
	}

}
