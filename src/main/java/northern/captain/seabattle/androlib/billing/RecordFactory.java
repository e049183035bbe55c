/*
 * Once init runs, the shared ShopCatalog creates PurchaseRecord items, whose JSON carries an
 * encrypted description and category.
 */
package northern.captain.seabattle.androlib.billing;

import northern.captain.seabattle.scores.ShopCatalog;
import northern.captain.seabattle.scores.ShopItem;

public final class RecordFactory extends ShopCatalog {

	public static void init() {
		instance = new RecordFactory();
	}

	@Override
	public final ShopItem createItem() {
		return new PurchaseRecord();
	}
}
