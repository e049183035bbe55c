/*
 * Icon handler for one shop row: a touch opens an ItemInfoDialog for the item with the given icon
 * name, passing -2 and the armory atlas. Back is always reported as handled.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ButtonListener;

final class SlotTouchListener extends ButtonListener {

	final SlotListAdapter adapter;
	final ShopItem item;
	final String iconName;

	SlotTouchListener(SlotListAdapter adapter, ShopItem item, String iconName) {
		this.adapter = adapter;
		this.item = item;
		this.iconName = iconName;
	}

	@Override
	public final boolean canHandleBack() {
		return true;
	}

	@Override
	public final void onTouch(com.badlogic.gdx.f.a.f actor, float x, float y) {
		new ItemInfoDialog(item, iconName, -2, adapter.screen.atlas).show();
	}

}
