/*
 * Declares the remote calls that BillingService and BillingServiceConnection make on the bound
 * billing service. Each call can throw RemoteException, which most callers here turn into numeric
 * error codes.
 */
package northern.captain.seabattle.androlib.billing;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface
{

    int isBillingSupported(int ver, String versionName, String type) throws RemoteException;

    Bundle getSkuDetailsBundle(int ver, String versionName, String type,
            Bundle query)
            throws RemoteException;

    /**
     * queryPurchases calls this once per page, passing the continuation token from the previous
     * page.
     */
    Bundle getBuyIntent(int ver, String versionName, String type,
            String token) throws RemoteException;

    Bundle getBuyIntentExtra(int ver, String versionName, String type,
            String token, String param) throws RemoteException;

    int consumePurchaseRemote(int ver, String versionName, String token)
            throws RemoteException;
}
