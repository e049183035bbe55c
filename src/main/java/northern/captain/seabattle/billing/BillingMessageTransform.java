package northern.captain.seabattle.billing;

import northern.captain.core.MessageHandler2;
import northern.captain.seabattle.scores.JsonTransform;

import org.json.JSONObject;

/**
 * Tries the items handler first, the purchase handler only when it declines, then the store's
 * answers. The message is always handed to MessageHandler2 and null is returned.
 */
final class BillingMessageTransform implements JsonTransform
{
    final Billing billing;

    BillingMessageTransform(Billing billing)
    {
        this.billing = billing;
    }

    @Override
    public final JSONObject transform(JSONObject json)
    {
        JSONObject response = json;

        try {
            String type = json.getString("type");

            // the store's answers (bgra, boia) come on the same channel
            if(!billing.handleItemsResult(type, json) && !billing.handlePurchaseResult(type, json))
                billing.handleResponse(json);
        }
        catch(Exception ex) {
        }

        // response is the same object as json, so the "mdf" rewrite reaches MessageHandler2.
        MessageHandler2.handleMessage(response);
        return null;
    }

}
