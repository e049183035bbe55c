/*
 * Reports an order answer's code and user record, which may be null, to onOrderResult of the
 * callback billing holds at run time. The call is skipped when no callback is set.
 */
package northern.captain.seabattle.billing;

import org.json.JSONObject;

final class OrderResultRunnable implements Runnable
{
	final BillingBase billing;

	final JSONObject user;

	final int code;

	OrderResultRunnable(BillingBase billing, JSONObject user, int ec)
	{
		this.billing = billing;
		this.user = user;
		this.code = ec;
	}

	@Override
	public final void run()
	{
		String message = "Do GOrder result callback call for " + billing.callback + " with ujson: " + user;

		if(billing.callback != null)
			billing.callback.onOrderResult(code, user);
	}

}
