/*
 * Delivers a result notice to onNotice of the callback billing holds at run time. A null notice
 * becomes Notice(39, code), and with no callback nothing happens.
 */
package northern.captain.seabattle.billing;

import northern.captain.seabattle.scores.Notice;

final class ResultNoticeRunnable implements Runnable
{
    final Billing billing;

	final int code;
	
	final Notice notice;
	
	ResultNoticeRunnable(Billing billing, int ec, Notice snotice)
	{
		this.billing = billing;
		this.code = ec;
		this.notice = snotice;
	}

	@Override
	public final void run()
	{
		if(billing.callback != null)
			billing.callback.onNotice(notice == null ? new Notice(39, Integer.valueOf(code)) : notice);
	}
	
}
