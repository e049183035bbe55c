/*
 * Defers a purchase: startPurchase posts an instance to Globals.handler and returns 0 at once, and
 * run later performs the actual buy-intent launch.
 */
package northern.captain.seabattle.androlib.billing;

/**
 * Carries purchase arguments so launchBuyIntent runs on the handler's thread.
 */
final class BuyRunnable implements Runnable {
    BuyRunnable(final BillingService billingService, final String sku, final String developerPayload) {
        super();
        this.billingService = billingService;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    @Override
    public void run() {
        // Failures here reach callers only through reportError, never as a return value.
        billingService.launchBuyIntent(sku, developerPayload);
    }

    final BillingService billingService;
    final String sku;
    final String developerPayload;
}
