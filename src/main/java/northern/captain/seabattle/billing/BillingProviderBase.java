package northern.captain.seabattle.billing;

/**
 * Supplies the Billing implementation. getInstance returns null until a subclass sets instance.
 */
public abstract class BillingProviderBase
{
    protected static BillingProviderBase instance;
	
	public abstract Billing getBilling();

	/**
	 * The billing that gets the activity results first.
	 */
	public final Billing getHelper()
	{
		return getBilling();
	}
	
	public static BillingProviderBase getInstance()
	{
		return instance;
	}
	
}
