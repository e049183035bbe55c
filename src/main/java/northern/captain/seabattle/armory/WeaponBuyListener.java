/*
 * Listener the list adapter puts on each row's help image: a click calls the screen's buyItem with
 * the item, its name and getAvailable for the stored index, and the touch is consumed.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ButtonListener;

final class WeaponBuyListener extends ButtonListener {
	final WeaponListAdapter2 adapter;
	final ShopItem weapon;
	final int index;
	
	WeaponBuyListener(WeaponListAdapter2 adapter2, ShopItem item, int i) {
		this.adapter = adapter2; this.weapon = item; this.index = i;
	}

	@Override
	public final boolean consumesTouch() {
		return true;
	}

	@Override
	public final void clicked(f event, float x, float y) {
		adapter.screen.buyItem(weapon, weapon.itemName, adapter.screen.getAvailable(index));
	}
}
