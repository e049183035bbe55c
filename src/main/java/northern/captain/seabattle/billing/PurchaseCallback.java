/*
 * Receives billing results. In this package every call to it is made from a posted runnable, never
 * directly from the billing code.
 */
package northern.captain.seabattle.billing;

import java.util.List;

import northern.captain.seabattle.scores.Notice;

import org.json.JSONObject;

public interface PurchaseCallback
{
	void onError(int code);
	void onOrderResult(int code, JSONObject json);
	void onItemsLoaded(List items);
	void onNotice(Notice notice);
	void onItemsUpdated(List items);
}
