/*
 * Supplies the bind action, the service package and the bundle keys of the billing exchange
 * through static methods. The private constructor keeps the class from being instantiated.
 */
package northern.captain.iab;

/**
 * Names used in the in-app billing exchange (service binding and bundle keys). The values are
 * placeholders of this build; only the billing service and its stand-in use them.
 */
public final class BillingKeys {

    private BillingKeys() {
    }

    /**
     * The action and the package together name the service to bind.
     */
    public static String serviceAction() {
        return "northern.captain.iab.action.BIND";
    }

    public static String servicePackage() {
        return "northern.captain.iab";
    }

    public static String itemIdListKey() {
        return "iab.itemIdList";
    }

    public static String detailsListKey() {
        return "iab.detailsList";
    }

    public static String responseCodeKey() {
        return "iab.responseCode";
    }

    public static String buyIntentKey() {
        return "iab.buyIntent";
    }

    public static String purchaseDataKey() {
        return "iab.purchaseData";
    }

    public static String dataSignatureKey() {
        return "iab.dataSignature";
    }

    public static String ownedSkusKey() {
        return "iab.ownedSkus";
    }

    public static String purchaseDataListKey() {
        return "iab.purchaseDataList";
    }

    public static String continuationTokenKey() {
        return "iab.continuationToken";
    }

    public static String requiredListKey() {
        return "iab.signatureList";
    }

    /**
     * The item type string for one-time in-app items.
     */
    public static String itemTypeInApp() {
        return "inapp";
    }
}
