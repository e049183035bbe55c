/*
 * Buy button handler for one shop row: it connects the screen and asks billing to purchase the
 * row's item. A zero result shows a progress message until a billing callback arrives; any other
 * result passes the billing's last error to the screen's onNotice. Back is always reported as
 * handled.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.billing.Billing;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ButtonListener;

final class BuyTouchListener extends ButtonListener {

	final SlotListAdapter adapter;
	final ShopItem item;

	BuyTouchListener(SlotListAdapter adapter, ShopItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final boolean canHandleBack() {
		return true;
	}

	@Override
	public final void onTouch(com.badlogic.gdx.f.a.f actor, float x, float y) {
		Billing billing = BillingProviderBase.getInstance().getBilling();
        
        adapter.screen.connect();
        
        int purchaseResult = billing.purchase(item);
        
        if (purchaseResult != 0) {
			adapter.screen.onNotice(billing.getLastError());
		} else {
			adapter.screen.showProgress("remConnectiing");
		}
	}

}
