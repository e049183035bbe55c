/*
 * Dispatches the store answers that BillingBase.handleResponse receives. ilsa, bgra and boia each
 * take one off sendCount and are consumed by returning null, once the list is matched and posted,
 * the buy answer handled, or the order answer handled. A message of any other type, or one whose
 * type cannot be read, is returned as it came.
 */
package northern.captain.seabattle.billing;

import java.util.List;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.scores.JsonTransform;

import org.json.JSONObject;

final class BillingResponseTransform implements JsonTransform
{
	final BillingBase billing;

	BillingResponseTransform(BillingBase billing)
	{
		this.billing = billing;
	}

	@Override
	public final JSONObject transform(JSONObject json)
	{
        try {
            String type = json.getString("type");

            if("ilsa".equals(type)) {
                billing.decreaseSendCount();
                List items = BillingBase.parseItems(json);
                int ec = billing.matchItems(items);
                // matchItems sets errorCode only on an exception, so this line stores its result
                // for every outcome, including 0.
                billing.errorCode = ec;
                AssetPaths.Distances.post(new ItemsUpdateRunnable(billing, ec, items));
                return null;
            } else if("bgra".equals(type)) {
                billing.decreaseSendCount();
                billing.handleBuyResult(json);
                return null;
            } else if("boia".equals(type)) {
                billing.decreaseSendCount();
                billing.handleOrderResponse(json);
                return null;
            }
        }
        catch(Exception ex1) {
        }

        // messages that were not handled here are passed on
		return json;
	}
	
}
