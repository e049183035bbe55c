package northern.captain.zentalio.androlib.billing;

import northern.captain.zentalio.scores.ShopCatalog;
import northern.captain.zentalio.scores.ShopItem;

public final class RecordFactory extends ShopCatalog {

	/**
	 * Each call replaces the catalog instance so created items are PurchaseRecords.
	 */
	public static void init() {
		instance = new RecordFactory();
	}

	@Override
	public final ShopItem createItem() {
		return new PurchaseRecord();
	}
}
