/*
 * Talks to the platform in-app billing service over a bound connection and implements the
 * BillingBase steps: loading product details, starting a purchase, handling its activity result,
 * consuming a purchase and paging through owned items. connect binds asynchronously;
 * BillingServiceConnection later fills in service and sets state, and isV3Supported gates the
 * purchase and consume paths on state being 2. Failures are stored in responseCode, and the
 * purchase and consume paths also pass them to reportError. Every remote call passes 3 and the
 * value of GameBase's getVersion as its first two arguments.
 */
package northern.captain.seabattle.androlib.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import northern.captain.core.StringUtils;
import northern.captain.iab.BillingKeys;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.billing.BillingBase;
import northern.captain.seabattle.billing.ProductDetails;
import northern.captain.seabattle.scores.Notice;

import org.json.JSONException;

/**
 * In-app billing service i.e. the calling party
 */
public final class BillingService extends BillingBase
{

    /**
     * Created in connect and used again by disconnect to unbind; null once disconnected.
     */
    protected ServiceConnection serviceConnection;
    /**
     * Set by BillingServiceConnection when the bind completes, and cleared on disconnect or when
     * the service is lost, so it is null until onServiceConnected runs.
     */
    protected InAppBillingService service;
    /**
     * Request code of the last buy flow that was launched; handleActivityResult only handles
     * results whose request code equals it.
     */
    protected int requestCode = 0;

    // commons

    @Override
    public final void connect() {
        super.connect();
        serviceConnection = new BillingServiceConnection(this);
        Intent i = new Intent(BillingKeys.serviceAction());
        i.setPackage(BillingKeys.servicePackage());
        PackageManager packManager = Globals.activity.getPackageManager();
        // Binding is tried only when some service matches the package-restricted intent; otherwise
        // state becomes 1 at once and no connection callback will follow.
        final List<ResolveInfo> intentServices = packManager.queryIntentServices(i, 0);
        if (!intentServices.isEmpty()) {
            // bindService returns before the connection exists, so isV3Supported stays false until
            // onServiceConnected sets state to 2.
            Globals.activity.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            // no service available to handle that Intent
            state = 1;
            responseCode = 1007;
        }
    }

    private boolean isV3Supported() {
        return state == 2;
    }

    @Override
    public final void disconnect() {
        // State 3 is set before unbinding so isV3Supported turns false even if unbinding throws;
        // unbind errors are ignored and both references are cleared afterwards.
        state = 3;
        try {
            if (serviceConnection != null && Globals.activity != null) {
                Globals.activity.unbindService(serviceConnection);
            }
        } catch (Exception ex) {
        }
        serviceConnection = null;
        service = null;
    }

    // queryInventory

    @Override
    protected final int fetchDetails(final String itemType, final ArrayList skuList, final List result)
            throws RemoteException, JSONException {
        int resultCode;
        // An empty sku list returns 0 without a remote call and leaves result untouched.
        if (skuList.size() == 0) {
            resultCode = 0;
        } else {
            Bundle query = new Bundle();
            query.putStringArrayList(BillingKeys.itemIdListKey(), skuList);
            // RemoteException and JSONException are declared rather than caught, so they reach the
            // caller.
            Bundle purchases =
                    service.getSkuDetailsBundle(3, GameBase.getInstance().getVersion(), itemType, query);
            // When the details key is missing, a non-zero response code is returned as it is and a
            // zero one becomes 1004, so 0 is never returned without details.
            if (!purchases.containsKey(BillingKeys.detailsListKey())) {
                // If we didn't get anything back, report it
                resultCode = getResponseCode(purchases);
                if (resultCode != 0) {
                    String message = "getSkuDetails() failed: " + resultCode;
                } else {
                    // neither an error nor a detail list
                    resultCode = 1004;
                }
            } else {
                // If everything went well, we should get a detail list
                ArrayList<String> responseList = purchases.getStringArrayList(BillingKeys.detailsListKey());
                // Each returned JSON string becomes a ProductDetails appended to result in
                // response order; result is only added to, never cleared.
                for (String responseItem : responseList) {
                    ProductDetails detail = new ProductDetails(responseItem);
                    String message = "Got sku details: " + detail;
                    result.add(detail);
                }
                resultCode = 0;
            }
        }
        return resultCode;
    }

    /**
     * Accepts the response code as Integer or Long: a missing value counts as 0, a Long is
     * narrowed to int (5L gives 5) and any other type yields 1003.
     */
    private static int getResponseCode(final Bundle response) {
        Object responseCode = response.get(BillingKeys.responseCodeKey());
        final int result;
        if (responseCode == null) {
            // a missing response code is taken as OK
            result = 0;
        } else if (responseCode instanceof Integer) {
            result = ((Integer) responseCode).intValue();
        } else if (responseCode instanceof Long) {
            result = (int) ((Long) responseCode).longValue();
        } else {
            String typeName = responseCode.getClass().getName();
            result = 1003;
        }
        return result;
    }

    // startPurchase

    @Override
    protected final int startPurchase(final String sku, final String extraData) {
        // The buy flow is posted to the UI handler and 0 is returned straight away, so this value
        // says nothing about how the purchase ends.
        Globals.handler.post(new BuyRunnable(this, sku, extraData));

        return 0;
    }

    protected final void launchBuyIntent(final String sku, final String extraData) {
        // Without a supported service no remote call is made, and error 3 is reported with Notice
        // 38.
        if (isV3Supported()) {
            try {
                String intentMessage = "Constructing buy intent for " + sku;
                Bundle buyIntentBundle =
                        service.getBuyIntentExtra(3, GameBase.getInstance().getVersion(), sku,
                                BillingKeys.itemTypeInApp(), extraData);
                int response = getResponseCode(buyIntentBundle);
                // A non-zero code in the buy intent bundle is stored and reported, and no intent
                // is launched.
                if (response != 0) {
                    String message = "Unable to buy item, Error response: " + response;
                    responseCode = response;
                    reportError(response, null);
                } else {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable(BillingKeys.buyIntentKey());
                    // The request code is stored before launching so that handleActivityResult can
                    // match the returned result against it.
                    requestCode = 984723;
                    String message =
                            "Launching buy intent for " + sku + ". Request code: " + requestCode;
                    // The three trailing zeros are the flag mask, flag values and extra flags of
                    // startIntentSenderForResult, so the intent is sent without flag changes.
                    Globals.activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            requestCode, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                            Integer.valueOf(0));
                }
            } catch (IntentSender.SendIntentException svc) {
                String message =
                        "SendIntentException while launching purchase flow for sku " + sku;
                // A send failure maps to 1010 and a remote failure to 1011; both are stored and
                // reported.
                responseCode = 1010;
                reportError(1010, null);
            } catch (RemoteException ex) {
                String message =
                        "RemoteException while launching purchase flow for sku " + sku;
                responseCode = 1011;
                reportError(1011, null);
            }
        } else {
            reportError(3, new Notice(38));
        }
    }

    /**
     * Returns true when the result belongs to the last launched buy flow and was processed; other
     * request codes return false untouched, and so does the unsupported-service case after
     * reporting error 3.
     */
    @Override
    public final boolean handleActivityResult(int requestCode, int resultCode, final Object data) {
        boolean result = false;
        if (requestCode == this.requestCode) {
            if (!isV3Supported()) {
                reportError(3, new Notice(38));
            } else if (data == null) {
                // A matching result that carries no data is reported as 1012.
                responseCode = 1012;
                reportError(1012, null);
                result = true;
            } else {
                // get result of the purchase
                Intent intent = (Intent) data;
                Bundle extras = intent.getExtras();
                // Decoded like getResponseCode, except that a value of an unknown type maps to
                // 1002 instead of 1003.
                Object responseCode = extras.get(BillingKeys.responseCodeKey());
                int response;
                if (responseCode == null) {
                    response = 0;
                } else if (responseCode instanceof Integer) {
                    response = ((Integer) responseCode).intValue();
                } else if (responseCode instanceof Long) {
                    response = (int) ((Long) responseCode).longValue();
                } else {
                    String typeName = responseCode.getClass().getName();
                    response = 1002;
                }
                String purchaseData = intent.getStringExtra(BillingKeys.purchaseDataKey());
                String signature = intent.getStringExtra(BillingKeys.dataSignatureKey());
                // On Android, resultCode -1 is RESULT_OK and 0 is RESULT_CANCELED; only RESULT_OK
                // with a zero response takes the success path.
                if (resultCode == -1 && response == 0) {
                    // success
                    String dataMessage = "Purchase data: [" + purchaseData + "]";
                    String signatureMessage = "Data signature: [" + signature + "]";
                    String extrasMessage = "Extras: " + intent.getExtras();
                    // Purchase data and signature must both be present: verifyPurchase's result
                    // becomes responseCode and is reported only when non-zero, while a missing
                    // piece maps to 1013.
                    if (purchaseData != null && signature != null) {
                        // let's verify signature and content
                        this.responseCode = verifyPurchase(purchaseData, signature);
                        if (this.responseCode != 0) {
                            reportError(this.responseCode, null);
                        }
                    } else {
                        String message = "Extras: " + intent.getExtras().toString();
                        this.responseCode = 1013;
                        reportError(1013, null);
                        result = true;
                    }
                    // only a zero response is considered as possible success
                } else if (resultCode == -1) {
                    // error
                    String message = "Result code was OK but in-app billing response was not OK: " + response;
                    // RESULT_OK with a non-zero response stores and reports that response itself.
                    this.responseCode = response;
                    reportError(response, null);
                } else if (resultCode == 0) {
                    // user canceled
                    String message = "Purchase canceled - Response: " + response;
                    this.responseCode = response;
                    // A cancel reports the response code with Notice 48 attached, unlike the other
                    // failure branches, which pass null.
                    reportError(response, new Notice(48));
                } else {
                    // purchase failed
                    String message = "Purchase failed. Result code: "
                            + Integer.toString(resultCode) + ". Response: " + response;
                    // Any other result code reports the decoded response, which is 0 when the
                    // extras held no code.
                    this.responseCode = response;
                    reportError(response, null);
                }
                result = true;
            }
        }
        return result;
    }

    // consumePurchased

    @Override
    protected final int consumePurchase(final String purchaseToken) {
        // Consuming needs a supported service; otherwise responseCode becomes 3, is reported with
        // Notice 38 and is returned.
        if (!isV3Supported()) {
            responseCode = 3;
            reportError(3, new Notice(38));
            return responseCode;
        }
        try {
            // A token that StringUtils.isEmpty accepts is rejected with 1015 before any remote
            // call.
            if (StringUtils.isEmpty(purchaseToken)) {
                responseCode = 1015;
                reportError(responseCode, null);
                return responseCode;
            }
            String message = "Consuming sku with token: " + purchaseToken;
            final int response =
                    service.consumePurchaseRemote(3, GameBase.getInstance().getVersion(), purchaseToken);
            // Success returns 0 without resetting responseCode, so an earlier error code stays
            // stored.
            if (response == 0) {
                String successMessage = "Successfully consumed sku with token: " + purchaseToken;
                return 0;
            }

            String errorMessage = "Error consuming consuming sku, errcode=" + response;
            // The service's own non-zero code is stored, reported and returned.
            responseCode = response;
            reportError(response, null);
            return responseCode;

        } catch (RemoteException ex) {
            String message = "Remote exception while consuming " + purchaseToken;
            // A remote failure maps to 1016.
            responseCode = 1016;
            reportError(responseCode, null);
            return responseCode;
        }
    }

    // queryPurchased

    @Override
    protected final int queryPurchases() {
        // With no bound service the query ends with 1022 and nothing is reported, which happens
        // before the bind completes and after disconnect.
        if (service == null) {
            responseCode = 1022;
            return responseCode;
        }

        // here we go - asking for purchased items
        int result;
        List<String> ownedSkus = new ArrayList<String>();
        List<String> purchaseDataList = new ArrayList<String>();
        String token = null;
        try {
            // Pages through owned items: each call passes the previous continuation token (null at
            // first) and the loop runs until the returned token is empty. A first page with two
            // skus and a token, then a page with one sku and no token, hand three skus and three
            // purchase data strings to onPurchasesLoaded.
            do {
                String callMessage = "Calling getPurchases with continuation token: " + token;
                Bundle ownedItems =
                        service.getBuyIntent(3, GameBase.getInstance().getVersion(), BillingKeys.itemTypeInApp(), token);

                result = getResponseCode(ownedItems);
                String codeMessage = "Owned items response code: " + String.valueOf(result);
                // A non-zero code on any page ends the whole query, and items gathered from
                // earlier pages are dropped.
                if (result != 0) {
                    String failMessage = "getPurchases() failed: " + result;
                    responseCode = result;
                    return result;
                }
                // Every page must carry all three keys, or the query ends with 1017.
                boolean hasAll =
                        ownedItems.containsKey(BillingKeys.requiredListKey())
                                && ownedItems.containsKey(BillingKeys.ownedSkusKey())
                                && ownedItems.containsKey(BillingKeys.purchaseDataListKey());
                if (!hasAll) {
                    responseCode = 1017;
                    return responseCode;
                }

                ArrayList<String> ownedSkus1 = ownedItems.getStringArrayList(BillingKeys.ownedSkusKey());
                ArrayList<String> purchaseDataList1 = ownedItems.getStringArrayList(BillingKeys.purchaseDataListKey());

                // Skus and purchase data are appended in page order, so entries at the same index
                // come from the same position in the service's lists.
                ownedSkus.addAll(ownedSkus1);
                purchaseDataList.addAll(purchaseDataList1);
                token = ownedItems.getString(BillingKeys.continuationTokenKey());
                String tokenMessage = "getPurchases() - continuation token: " + token;
            } while (!StringUtils.isEmpty(token));

            String countMessage = "Number of unconsumed items: " + ownedSkus.size();
            // onPurchasesLoaded is called once, after the last page, with the full lists.
            onPurchasesLoaded(ownedSkus, purchaseDataList);
            return 0;
        } catch (RemoteException ex) {
            // A remote failure on any page maps to 1018.
            responseCode = 1018;
            return responseCode;
        }
    }
}
