/*
 * Carries a billing result code to onError of the callback that was set when the runnable was
 * made.
 */
package northern.captain.seabattle.billing;

final class ErrorRunnable implements Runnable
{
	final Billing billing;

	final int code;
	
	PurchaseCallback callback;

	ErrorRunnable(Billing billing, int ec)
	{
		this.billing = billing;
		this.code = ec;
		callback = this.billing.callback;
	}
	
	@Override
	public final void run()
	{
		callback.onError(code);
	}
	
}
