/*
 * Sends shop requests (item list, balance, purchases) to the server over the current screen
 * client's "iab" channel. The server's answers come back through handleJson, which runs them
 * through BillingMessageTransform. In this class, results reach the single registered
 * PurchaseCallback only through runnables handed to AssetPaths.Distances.post, never through
 * direct calls. errorCode holds the last failure until takeError reads and clears it. The store
 * steps (fetchDetails, startPurchase, purchase, restore, work) do nothing here and return 0 or
 * false; BillingBase supplies restore and purchase.
 */
package northern.captain.seabattle.billing;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import northern.captain.core.Screen;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.game.scores.JsonProcessor;
import northern.captain.seabattle.scores.JsonTransform;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.ShopCatalog;
import northern.captain.seabattle.scores.ShopItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Billing
{
	/**
	 * Only one listener is kept. ErrorRunnable and ItemsLoadedRunnable read it when they are
	 * created; ResultNoticeRunnable reads it when it runs.
	 */
	protected PurchaseCallback callback;

	/**
	 * Last failure code, where 0 means none. requestItems and requestBalance set 35, and the code
	 * stays until takeError resets it.
	 */
	public int errorCode = 0;

	/**
	 * Every message given to handleJson passes through this transform, which tries
	 * handleItemsResult, then handlePurchaseResult, then handleResponse.
	 */
	protected JsonTransform messageTransform = new BillingMessageTransform(this);

	public final void setCallback(PurchaseCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * A screen leaving drops its callback, but not the next screen's (the old one is disposed
	 * after the new one is shown).
	 */
	public final void clearCallback(PurchaseCallback callback)
	{
		if(this.callback == callback)
			this.callback = null;
	}

	/**
	 * These are empty hooks here; BillingBase overrides prepare to clear the error code.
	 */
	public void prepare()
	{
	}

	public void connect()
	{
	}

	public void disconnect()
	{
	}

	/**
	 * Returns null if any put fails, and sendPurchases turns that into notice 36.
	 */
	private static JSONObject buildPurchaseRequest(List products)
	{
		JSONObject json = new JSONObject();
		GameBase instance = GameBase.getInstance();

		try {
			json.put("type", "iby");
			json.put("u", UserRegistry.getInstance3().findPlayer(instance.getProfile().name).toJson());
			json.put("lg", AssetPaths.Distances.getLanguage());
			json.put("tkn", System.currentTimeMillis());
			JSONArray items = new JSONArray();
            PurchaseEntry product;

			// Each element is cast to PurchaseEntry, so the list must hold nothing else. Entries
			// with quantity 0 are left out, so [(a, 2, 10), (b, 0, 5)] yields its = [{sku: a, q:
			// 2, p: 10}].
			for(Iterator iterator = products.iterator(); iterator.hasNext(); ) {
				product = (PurchaseEntry) iterator.next();

				if(product.quantity != 0) {
					JSONObject item = new JSONObject();
					item.put("sku", product.sku);
					item.put("q", product.quantity);
					item.put("p", product.price);
					items.put(item);
				}
			}

			json.put("its", items);
			return json;
		}
		catch(JSONException e) {
			return null;
		}
    }

	/**
	 * A null notice is dropped, so callers may pass an optional one.
	 */
	private void postNotice(Notice notice)
	{
		if(notice != null)
			AssetPaths.Distances.post(new PurchaseNoticeRunnable(this, notice));
	}

	public final void sendPurchases(List products)
	{
		JSONObject json = buildPurchaseRequest(products);

		if(json == null) {
			postNotice(new Notice(36));
            return;
		}

		Screen.getCurrent().getClient().send("iab", json);
	}

	/**
	 * Shared by requestItems, requestBalance (which retypes it to ubl) and BillingBase.restore.
	 * Returns null on a JSON failure.
	 */
	protected static JSONObject buildItemsRequest()
	{
		JSONObject json = new JSONObject();
		GameBase instance = GameBase.getInstance();

		try {
			json.put("type", "ils");

			json.put("u", UserRegistry.getInstance3().findPlayer(instance.getProfile().name).toJson());
			json.put("lg", AssetPaths.Distances.getLanguage());
			return json;
		}
		catch(JSONException e) {
            return null;
		}
	}

    /**
     * Returns true for every ibya message, even when reading it failed, so the transform then
     * skips handleResponse. Any other type returns false.
     */
    protected final boolean handlePurchaseResult(String type, JSONObject json)
    {
        boolean handled = false;

        if("ibya".equals(type)) {
            try {
                // A missing rc throws before anything else, so no notice is posted and the
                // callback is not called.
                int ec = json.getInt("rc");

                if(json.has("msg")) {
                    Notice notice = new Notice(0);
                    notice.fromJson(json.getJSONObject("msg"));
                    postNotice(notice);
                }

                // The retag matters: BillingMessageTransform later passes this same object to
                // MessageHandler2, which then sees it as an mdf message.
                json.put("type", "mdf");

                // rc reaches onError even when it is 0. Nothing is posted when no callback is set.
                if(callback != null)
                    AssetPaths.Distances.post(new ErrorRunnable(this, ec));
            }
            catch(JSONException ex1) {
            }

            handled = true;
        }

        return handled;
    }

	/**
	 * An item is added only after its fromJson succeeds, and any exception ends the loop but keeps
	 * what was already parsed. A failure on the second of three entries returns a one-item list,
	 * and a missing its array returns an empty list.
	 */
	protected static List parseItems(JSONObject json)
	{
		List items = new ArrayList();

		try {
			JSONArray itemsArray = json.getJSONArray("its");

			for(int i = 0; i < itemsArray.length(); i++) {
				ShopItem item = ShopCatalog.getInstance().createItem();
				item.fromJson(itemsArray.getJSONObject(i));
				items.add(item);
			}
		}
		catch(Exception ex1) {
		}
		return items;
	}

	/**
	 * Claims every ilsa message, so the purchase handler is never tried for it.
	 */
	protected final boolean handleItemsResult(String type, JSONObject json)
	{
		boolean handled;

		if(!"ilsa".equals(type)) {
			handled = false;
			return handled;
		}

		List items = parseItems(json);

		// An empty list is not reported, so the callback hears nothing when the shop has no items
		// or the first entry failed to parse.
		if(callback != null && items.size() > 0)
			AssetPaths.Distances.post(new ItemsLoadedRunnable(this, items));

		handled = true;
		return handled;
	}

    /**
     * Returns 0 once the request is sent, else the error code (getLastError tells it).
     */
    public final int requestItems()
    {
        JSONObject json = buildItemsRequest();

        if(json == null) {
            Notice notice = new Notice(35);
            AssetPaths.Distances.post(new ItemsNoticeRunnable(this, notice));
            errorCode = 35;
            return errorCode;
        } else {
            Screen.getCurrent().getClient().send("iab", json);
        }
        return 0;
    }

    // the weapons sold for coins are items of the same list
    public final int requestSkus()
    {
        return requestItems();
    }

    /**
     * Asks the server for the user's record (coins and items); it answers with "mdf", which
     * MessageHandler2 applies and stores.
     */
    public final int requestBalance()
    {
        // Unlike requestItems, a build failure here sets the error code but posts no notice.
        JSONObject json = buildItemsRequest();

        if(json == null) {
            errorCode = 35;
            return errorCode;
        }
        try {
            // The item-list request body is reused with only its type changed.
            json.put("type", "ubl");
        }
        catch(JSONException e) {
        }
        Screen.getCurrent().getClient().send("iab", json);
        return 0;
    }

    // server messages read by the shop screens
    public final void updateFromJson(JSONObject json)
    {
        handleJson(json);
    }

    public final void handleJson(JSONObject json)
    {
        JsonProcessor.process(messageTransform, json);
    }

    public boolean handleResponse(JSONObject json)
    {
        return false;
    }

    public void release()
    {
    }

	
	/**
	 * Does nothing and returns 0 here. BillingBase.matchItems relies on this method filling
	 * response with ProductDetails for the ids.
	 */
	protected int fetchDetails(String dev, ArrayList ids, List response) throws RemoteException, JSONException
	{
		return 0;
	}

	protected int startPurchase(String itemId, String payload)
	{
		return 0;	
	}
	
	/**
	 * The callback is looked up only when the runnable runs, and a null notice is replaced there
	 * by notice 39 carrying ec.
	 */
	protected final void sendNotice(int ec, Notice notice)
	{
		AssetPaths.Distances.post(new ResultNoticeRunnable(this, ec, notice));
	}

	/**
	 * Reads and clears the code, so a second call right after returns 0.
	 */
	public final int takeError()
	{
		int errorCode;

		errorCode = this.errorCode;
		this.errorCode = 0;
		return errorCode;
	}

	/**
	 * Unlike takeError, this leaves errorCode set; getLastError returns the same notice.
	 */
	public final Notice errorNotice()
	{
		return new Notice(39, Integer.valueOf(errorCode));
	}

	public final Notice getLastError()
	{
		return errorNotice();
	}

	public int restore()
	{
		return 0;
	}

	public int purchase(ShopItem shopItem)
	{
		return 0;
	}

	public boolean handleActivityResult(int event, int intParam, Object param)
	{
		return false;
	}
	
	/**
	 * Each call starts a new thread that runs work once, and the value work returns is discarded.
	 */
	public final void startWorker()
	{
		new Thread(new WorkRunnable(this)).start();
	}

	protected int work()
	{
		return 0;
	}	

}
