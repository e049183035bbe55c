/*
 * Builds a store flow on Billing. restore asks for the item list, purchase sends a buy request for
 * a ShopItem, and store purchases are reported to the server as orders through sendOrders. Answers
 * arrive through handleResponse, where BillingResponseTransform sends ilsa to matchItems, bgra to
 * handleBuyResult and boia to handleOrderResponse. sendCount rises with each request sent and
 * falls with each of those answers, never going below 0. pendingItem links a buy request to its
 * answer when the answer carries no item id.
 */
package northern.captain.seabattle.billing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import northern.captain.app.AppInfo;
import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.game.scores.JsonProcessor;
import northern.captain.seabattle.scores.JsonTransform;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.ShopItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingBase extends Billing
{
    public int requestCount = 0;

    /**
     * Counts requests sent and not yet answered. restore, purchase and sendOrders each add one,
     * and each of the three answers handled by BillingResponseTransform takes one off.
     */
    protected int sendCount = 0;

    private JsonTransform responseTransform = new BillingResponseTransform(this);

    /**
     * Set by buildBuyRequest once the request is fully built. handleBuyResult clears it when it
     * stands in for a missing item id.
     */
    protected ShopItem pendingItem = null;

    /**
     * Store connection state (set by the store service: 1 unavailable, 2 ready, 3 closed) and the
     * last store response code.
     */
    public int state = 0;

    public int responseCode = 0;

    /**
     * The error is set before posting, so errorCode already holds code when the notice runs.
     */
    protected final void reportError(int code, Notice notice)
    {
        errorCode = code;
        sendNotice(code, notice);
    }

    /**
     * A store purchase is checked by the server: it goes out as an order.
     */
    protected final int verifyPurchase(String purchaseData, String signature)
    {
        // The purchase data becomes the order item, and the signature goes into the ds field as
        // its payload.
        return sendOrder(purchaseData, signature);
    }

    /**
     * Owned items not yet consumed are reported to the server as orders.
     */
    protected final void onPurchasesLoaded(List<String> skus, List<String> purchaseData)
    {
        // The arguments are swapped: purchase data goes in as items and skus as payloads, paired
        // by index. Each sku is therefore sent as ds, and each purchase data is signed into dt.
        sendOrders(purchaseData, skus);
    }

    protected int consumePurchase(String purchaseToken)
    {
        return 0;
    }

    protected int queryPurchases()
    {
        return 0;
    }

    @Override
    public void prepare()
    {
        // Clears any error left from an earlier request.
        takeError();
    }

    protected final void decreaseSendCount()
    {
        // Decrements only above 0, so an extra or unexpected answer cannot push the count
        // negative.
        if(sendCount > 0)
            sendCount--;
        else
            return;

        String message = "Decrease sendCount to " + sendCount;
    }

    private void increaseSendCount()
    {
        sendCount++;
        String message = "Increase sendCount to " + sendCount;
    }

    /**
     * Returns the same code it stores in errorCode. On a JSON failure the code is 1019 and no
     * result runnable is posted, so onOrderResult is not called.
     */
    protected final int handleOrderResponse(JSONObject json)
    {
        int ec = 0;
        JSONObject ujson = null;

        try {
            String message = "Got GOrder ncserver response: " + json.toString();
            ec = json.getInt("rc");
            // ni is required, and a missing one fails the whole answer.
            JSONArray items = json.getJSONArray("ni");

            // u is optional, and without it the callback gets null.
            if(json.has("u"))
                ujson = json.getJSONObject("u");

            int ec2;
            String item;

            for(int i = 0; i < items.length(); i++) {
                item = items.getString(i);
                ec2 = processOrderItem(item);

                // a failed item is reported with an 8000 offset when the overall code is ok
                if(ec2 != 0 && ec == 0)
                    ec = ec2 + 8000;
            }
        }
        catch(JSONException e) {
            errorCode = 1019;
            return errorCode;
        }

        errorCode = ec;
        AssetPaths.Distances.post(new OrderResultRunnable(this, ujson, ec));
        return ec;
    }

    /**
     * Rebuilds items in place, keeping only items the store has details for, and returns 0 or the
     * store's error. An exception leaves the list empty and returns 1001.
     */
    protected final int matchItems(List items)
    {
        int ec = 0;
        ArrayList skus = new ArrayList();
        List<ShopItem> matched = new ArrayList<>();

        for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            ShopItem item = (ShopItem)iterator.next();
            String message = "Item: " + item.imageUrl + "/" + item.price;
        }

        ShopItem item;

        for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
            item = (ShopItem)iterator.next();

            if(item.price > 0 && !"I".equals(item.imageUrl)) {
                item.itemName = item.imageUrl;
                skus.add(item.itemName);
                matched.add(item);
            }
        }

        // The list is cleared before the store call. On any error, or with Billing's fetchDetails
        // (which adds nothing), it comes back empty.
        items.clear();
        List<ProductDetails> products = new ArrayList<>();

        try {
            ec = fetchDetails(AppInfo.getPackageName(), skus, products);

            if(ec == 0) {
                ProductDetails product;

                for(Iterator iterator1 = products.iterator(); iterator1.hasNext(); ) {
                    product = (ProductDetails)iterator1.next();
                    ShopItem shopItem;

                    for(Iterator iterator2 = matched.iterator(); iterator2.hasNext(); ) {
                        shopItem = (ShopItem)iterator2.next();

                        // Each match copies the store's price string into imageUrl and its
                        // description into category. A product id that appears twice in the
                        // details adds its item twice.
                        if(shopItem.itemName.equals(product.productId)) {
                            shopItem.imageUrl = product.price;
                            shopItem.category = product.description;
                            items.add(shopItem);
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            errorCode = 1001;
            ec = errorCode;
        }

        return ec;
    }

    @Override
    public final int restore()
    {
        // Clears the old error. A build failure sets 1000 and sends nothing, leaving sendCount
        // unchanged.
        takeError();
        JSONObject json = buildItemsRequest();

        if(json == null) {
            errorCode = 1000;
            return errorCode;
        }

        increaseSendCount();
        Screen.getCurrent().getClient().send("iab", json);
        return 0;
    }

    /**
     * Returns null on any exception, and pendingItem is replaced only once every field is in.
     */
    private JSONObject buildBuyRequest(ShopItem shopItem)
    {
        JSONObject json = new JSONObject();

        try {
            json.put("type", "bgr");
            json.put("it", shopItem.itemName);
            json.put("tkn", System.currentTimeMillis());
            GameBase.getInstance();
            json.put("u", GameBase.getSoundEngine().toJson());
            pendingItem = shopItem;
            return json;
        }
        catch(Exception e) {
            return null;
        }
    }

    @Override
    public final int purchase(ShopItem shopItem)
    {
        // Returns 0 once the request is sent on the bp channel; otherwise it returns 1008 and
        // sends nothing.
        takeError();
        JSONObject json = buildBuyRequest(shopItem);

        if(json == null) {
            errorCode = 1008;
            return errorCode;
        }

        increaseSendCount();
        Screen.getCurrent().getClient().send("bp", json);
        return 0;
    }

    @Override
    public final boolean handleResponse(JSONObject json)
    {
        // True only when collect yields an empty result. responseTransform returns null for the
        // three answers it consumes and the message itself for any other.
        return JsonProcessor.collect(responseTransform, json).length() == 0;
    }

    protected final void handleBuyResult(JSONObject json)
    {
        Notice notice;
        try {
            // A missing rc or pl, or any other exception, ends in notice 1009 and no item is
            // started.
            int rc = json.getInt("rc");

            // A nonzero rc shows the server's msg if there is one; otherwise ResultNoticeRunnable
            // builds notice 39 from rc.
            if(rc != 0) {
                notice = null;
                if(json.has("msg")) {
                    notice = new Notice(0);
                    notice.fromJson(json.getJSONObject("msg"));
                }
                sendNotice(rc, notice);
            } else {
                String sku = json.getString("pl");
                String it = json.optString("it", null);

                // without an item id in the answer, the pending request is the one answered
                if(it == null) {
                    it = pendingItem.itemName;
                    pendingItem = null;
                }

                // The pl value goes to startPurchase as the payload.
                startPurchase(it, sku);
            }

            return;
        }
        catch(Exception e) {
            sendNotice(1009, null);
        }
    }

    /**
     * Wraps one pair into one-element lists for sendOrders.
     */
    protected final int sendOrder(String itemName, String payloadType)
    {
        List items = new ArrayList();
        List payloads = new ArrayList();
        items.add(itemName);
        payloads.add(payloadType);
        return sendOrders(items, payloads);
    }

    protected final int sendOrders(List items, List payloads)
    {
        int ec = 0;
        // Clears the previous error even when the list is empty and nothing is sent.
        takeError();

        if(items.size() == 0)
            return 0;

        String message = "Sending orders info for " + items.size() + " orders to ncserver";
        // items and payloads are paired by index. If payloads is shorter, the build throws, which
        // returns 1014.
        JSONObject json = buildOrdersRequest(items, payloads);

        if(json == null) {
            errorCode = 1014;
            return errorCode;
        }

        increaseSendCount();
        Screen.getCurrent().getClient().send("bp", json);
        return ec;
    }

    private static JSONObject buildOrdersRequest(List items, List payloads)
    {
        JSONObject json = new JSONObject();

        try {
            json.put("type", "boi");
            GameBase.getInstance();
            json.put("u", GameBase.getSoundEngine().toJson());
            json.put("gsi", GameContext.getInstance().getListener().getId());
            JSONArray orders = new JSONArray();

            for(int i = 0; i < items.size(); i++) {
                String itemName = (String)items.get(i);
                String payloadType = (String)payloads.get(i);
                // Only the item is signed, into dt; the payload is sent as ds as it came.
                String sign = GameHolder.session.sign(itemName, "b");

                JSONObject o = new JSONObject();
                o.put("ds", payloadType);
                o.put("dt", sign);
                orders.put(o);
            }

            json.put("ors", orders);
            return json;
        }
        catch(Exception e) {
            return null;
        }
    }

    /**
     * Returns the result for one order item, where 0 means success. handleOrderResponse turns a
     * nonzero result into a code offset by 8000.
     */
    @SuppressWarnings("unused")
    protected int processOrderItem(String itemName)
    {
        return 0;
    }
}
