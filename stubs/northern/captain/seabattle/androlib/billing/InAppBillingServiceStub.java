// Stand-in for Google Play billing's service (with the binder stub the code names): it answers unpaid.
package northern.captain.seabattle.androlib.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;

import northern.captain.iab.BillingKeys;

/**
 * Binder side of the billing service. This build has no store behind it: the service answers as
 * an account that has bought nothing, so no purchase goes through unless owned items are added
 * (addOwned) by whoever sets up the service.
 */
public class InAppBillingServiceStub extends Binder implements InAppBillingService {
    static final String DESCRIPTOR = "northern.captain.seabattle.androlib.billing.InAppBillingService";

    // response codes of the billing protocol
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private final ArrayList<String> ownedSkus = new ArrayList<String>();
    private final ArrayList<String> purchaseData = new ArrayList<String>();
    private final ArrayList<String> signatures = new ArrayList<String>();

    public InAppBillingServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static InAppBillingService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof InAppBillingService) {
            return (InAppBillingService) local;
        }
        return new InAppBillingServiceStub();
    }

    /** Records an owned (bought, not consumed) item. */
    public final synchronized void addOwned(String sku, String data, String signature) {
        ownedSkus.add(sku);
        purchaseData.add(data);
        signatures.add(signature);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int isBillingSupported(int ver, String versionName, String type) {
        return ver == 3 && BillingKeys.itemTypeInApp().equals(type) ? RESULT_OK : 3;
    }

    /** No product is on sale here: the detail list is empty. */
    @Override
    public Bundle getSkuDetailsBundle(int ver, String versionName, String type, Bundle query) {
        Bundle result = new Bundle();
        result.putInt(BillingKeys.responseCodeKey(), RESULT_OK);
        result.putStringArrayList(BillingKeys.detailsListKey(), new ArrayList<String>());
        return result;
    }

    /** The owned items (getPurchases). */
    @Override
    public synchronized Bundle getBuyIntent(int ver, String versionName, String type, String token) {
        Bundle result = new Bundle();
        result.putInt(BillingKeys.responseCodeKey(), RESULT_OK);
        result.putStringArrayList(BillingKeys.ownedSkusKey(), new ArrayList<String>(ownedSkus));
        result.putStringArrayList(BillingKeys.purchaseDataListKey(), new ArrayList<String>(purchaseData));
        result.putStringArrayList(BillingKeys.requiredListKey(), new ArrayList<String>(signatures));
        return result;
    }

    /** No purchase can be made: the buy request is refused as cancelled. */
    @Override
    public Bundle getBuyIntentExtra(int ver, String versionName, String sku, String type, String payload) {
        Bundle result = new Bundle();
        result.putInt(BillingKeys.responseCodeKey(), RESULT_USER_CANCELED);
        return result;
    }

    @Override
    public synchronized int consumePurchaseRemote(int ver, String versionName, String token) {
        for (int i = 0; i < purchaseData.size(); i++) {
            if (purchaseData.get(i).contains(token)) {
                ownedSkus.remove(i);
                purchaseData.remove(i);
                signatures.remove(i);
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
