/*
 * Receives the bind callbacks for BillingService and writes straight into its service, state and
 * responseCode fields. On connect it stores the remote interface and calls isBillingSupported with
 * 3: a zero answer sets state 2, which enables purchase and consume, while a non-zero answer
 * (1005) or a RemoteException (1006) sets state 1.
 */
package northern.captain.seabattle.androlib.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import northern.captain.iab.BillingKeys;
import northern.captain.seabattle.GameBase;

/**
 * Billing service connection listener
 */
final class BillingServiceConnection implements ServiceConnection {
    BillingServiceConnection(final BillingService billingService) {
        super();
        this.billingService = billingService;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        // Only the service reference is cleared; state keeps its last value, so isV3Supported can
        // still be true while service is null.
        billingService.service = null;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service) {
        billingService.service = InAppBillingServiceStub.asInterface(service);
        final String packageName = GameBase.getInstance().getVersion();
        final int response;
        try {
            response = billingService.service.isBillingSupported(3, packageName, BillingKeys.itemTypeInApp());
            if (response != 0) {
                String message = "Error checking for billing v3 support: " + response;
                billingService.state = 1;
                billingService.responseCode = 1005;
            } else {
                String message = "In-app billing version 3 supported for " + packageName;
                billingService.state = 2;
            }
        } catch (RemoteException ex) {
            billingService.state = 1;
            billingService.responseCode = 1006;
        }
    }

    final BillingService billingService;
}
