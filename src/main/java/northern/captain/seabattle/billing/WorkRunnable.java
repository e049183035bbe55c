/*
 * Runs billing.work once on the thread that startWorker starts.
 */
package northern.captain.seabattle.billing;

final class WorkRunnable implements Runnable
{
    final Billing billing;

	WorkRunnable(Billing billing)
	{
		this.billing = billing;
	}

	@Override
	public final void run()
	{
		billing.work();
	}
	
}
