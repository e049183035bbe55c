/*
 * Adds an encrypted "dsc" field to ShopItem's JSON that carries description and category joined by
 * a pipe, and restores both from it when reading. The encrypting DataStore is fetched lazily from
 * the game session and shared by every instance.
 */
package northern.captain.seabattle.androlib.billing;

import northern.captain.seabattle.DataStore;
import northern.captain.seabattle.GameHolder;
import northern.captain.seabattle.scores.ShopItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop item whose description and category are stored encrypted.
 */
public final class PurchaseRecord extends ShopItem {

	private static DataStore crypter = null;

	public PurchaseRecord() {
		super();
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = super.toJson();
		if (null == crypter) {
			crypter = GameHolder.instance.getSession();
		}
		try {
			// Description "Torpedo" and category "weapon" become "Torpedo|weapon" before
			// encryption.
			String dsc = this.description + "|" + this.category;
			json.put("dsc", crypter.encrypt(dsc, "dsc"));
		} catch (JSONException ex) {
		}
		return json;
	}

	@Override
	public final void fromJson(JSONObject inRec) {
		super.fromJson(inRec);
		if (null == crypter) {
			crypter = GameHolder.instance.getSession();
		}
		try {
			String dsc = inRec.getString("dsc");
			dsc = crypter.decrypt(dsc);
			// The class "[|]" matches a literal pipe. The decrypted text needs at least one, or
			// reading details[1] throws an uncaught ArrayIndexOutOfBoundsException, while a
			// missing "dsc" key is caught and leaves both fields unchanged by this method.
			String[] details = dsc.split("[|]");
			description = details[0];
			category = details[1];

		} catch (JSONException ex) {
		}
	}
}
