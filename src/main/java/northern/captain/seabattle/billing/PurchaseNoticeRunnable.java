/*
 * Shows a notice posted by Billing.postNotice through MessageDispatcher.show, passing 1 and the
 * game's sound engine. It reads no callback, so it runs whether or not one is set.
 */
package northern.captain.seabattle.billing;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.Notice;

final class PurchaseNoticeRunnable implements Runnable
{
	final Billing billing;

	final Notice notice;

	PurchaseNoticeRunnable(Billing billing, Notice notice)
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
