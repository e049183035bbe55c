/*
 * Parses one store product record from JSON text and keeps the raw text for toString. A missing
 * field becomes an empty string through optString, while text that is not a JSON object throws
 * JSONException.
 */
package northern.captain.seabattle.billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails
{

	String json;
	String productId;
	String type;
	String price;
	String title;
	String description;
	
	public ProductDetails(String jsonData) throws JSONException
	{
		this.json = jsonData;
		JSONObject o = new JSONObject(this.json);
		productId = o.optString("productId");
		type = o.optString("type");
		price = o.optString("price");
		title = o.optString("title");
		description = o.optString("description");
	}

	@Override
	public final String toString()
	{
		return "SD:" + json;
	}
	
}
