/*
 * Listener for a row's plus button: each click passes 1 to the screen's changeCount for its item
 * and consumes the touch.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.f;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ButtonListener;

final class PlusCoinListener2 extends ButtonListener {
	final WeaponListAdapter2 adapter;
	final ShopItem weapon;
	final g countLabel;
	final int index;

	PlusCoinListener2(WeaponListAdapter2 adapter2, ShopItem item, g label, int i) {
		this.adapter = adapter2;
		this.weapon = item;
		this.countLabel = label;
		this.index = i;
	}
	
	@Override
	public final boolean consumesTouch() {
		return true;
	}

	@Override
	public final void clicked(f event, float x, float y) {
		// The label text is read back from getAvailable for the stored index rather than computed
		// here, so it shows whatever count changeCount left.
		adapter.screen.changeCount(weapon, 1); this.countLabel.a((CharSequence) Integer.toString(adapter.screen.getAvailable(index)));
	}
}
