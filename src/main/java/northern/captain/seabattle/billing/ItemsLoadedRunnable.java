/*
 * Hands a parsed item list to onItemsLoaded of the callback captured at construction, so a later
 * setCallback does not redirect it.
 */
package northern.captain.seabattle.billing;

import java.util.List;

final class ItemsLoadedRunnable implements Runnable
{
    final Billing billing;
	
	final List items;
	
	PurchaseCallback callback;
	
	ItemsLoadedRunnable(Billing billing, List thiz)
	{
		this.billing = billing;
		this.items = thiz;
		callback = this.billing.callback;
	}

	@Override
	public final void run()
	{
		callback.onItemsLoaded(items);
	}
	
}
