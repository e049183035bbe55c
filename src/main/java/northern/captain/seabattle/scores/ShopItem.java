/*
 * Plain data holder that maps to and from the short JSON keys n, sku, p, img and t, with d also
 * read on load.
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop entry (weapon or coin pack) as the server lists it.
 */
public class ShopItem implements JsonSerializable {
	public String itemName;
	public String sku;
	public int price;
	public String imageUrl;
	public String title;
	public String description;
	public String category;

	public ShopItem() {
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		// Description and category are not written, so an item rebuilt from this output has them
		// null. A JSONException leaves the object with whatever keys were already added.
		try {
			json.put("n", itemName);
			json.put("sku", sku);
			json.put("p", price);
			json.put("img", imageUrl);
			json.put("t", title);
		} catch (JSONException ex) {
		}
		return json;
	}

	@Override
	public void fromJson(JSONObject json) {
		itemName = json.optString("n", null);
		sku = json.optString("sku", null);
		// Absent keys give null strings and a price of 0; category is never read here.
		price = json.optInt("p", 0);
		imageUrl = json.optString("img", null);
		title = json.optString("t", null);
		description = json.optString("d", null);
	}
}
