/*
 * Passes the matched item list to onItemsUpdated of whatever callback billing holds when it runs.
 * With no callback it does nothing.
 */
package northern.captain.seabattle.billing;

import java.util.List;

final class ItemsUpdateRunnable implements Runnable
{
    final BillingBase billing;

	final int code;
	
	final List items;

	ItemsUpdateRunnable(BillingBase billing, int ec, List thiz)
	{
		this.billing = billing;
		this.code = ec;
		this.items = thiz;
	}

	@Override
	public final void run()
	{
		if(billing.callback != null)
			billing.callback.onItemsUpdated(items);
	}
	
}
