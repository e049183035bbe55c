/*
 * init replaces the shared BillingProviderBase instance with a new provider, and each provider
 * owns one BillingService, which getBilling returns.
 */
package northern.captain.seabattle.androlib.billing;

import northern.captain.seabattle.billing.Billing;
import northern.captain.seabattle.billing.BillingProviderBase;

/**
 * Billing operations provider
 */
public final class BillingProvider extends BillingProviderBase {

	public static void init() {
		instance = new BillingProvider();
	}

	private BillingProvider() {
		super();
		billing = new BillingService();
	}

	@Override
	public final Billing getBilling() {
		return billing;
	}

	private Billing billing;
}
