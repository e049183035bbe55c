/*
 * Builds the rows of the armory shop list from screen.weapons: an icon group with a help icon, a
 * name and cost cell, and a buy button. A row is null when the item has no name or its image
 * cannot be created. Each buy button is registered in screen.rowSequence at the row's index, and
 * onRefresh clears that sequence so rebuilt rows do not pile up.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.ui.style.FontSettings;

final class SlotListAdapter implements ListAdapter {

	final ArmoryScreen screen;

	SlotListAdapter(ArmoryScreen screen) {
		this.screen = screen;
	}

	@Override
	public final int getCount() {
		return screen.weapons.size();
	}

	@Override
	public final void onRefresh() {
		screen.rowSequence.clear();
	}


	@Override
	public final v createRow(int index) {
		v row = new v();

		ShopItem item = (ShopItem) screen.weapons.get(index);
		f icon;
		
		// Items without a name produce no row.
		if (item.itemName == null) {
			row = null;
			
			return row;
		}
		
		// Any item whose name starts with "coin" shares the "coins_1" image instead of one named
		// after the item.
		boolean isCoin = item.itemName.startsWith("coin");

		icon = screen.dataFile.createImage(isCoin ? "coins_1" : item.itemName,
				screen.atlas);
		
		if (icon == null) {
			row = null;
			
			return row;
		}
		
		
		f h = screen.dataFile.createImage("help", screen.atlas);
		
		h.a(new HelpTouchListener(this, item, isCoin ? "coins_1" : item.itemName));
		
		u group = new u();
		
		// coin packs stack one more overlapping icon per list position
		int count = isCoin ? index : 0;
		
		// Loop runs count + 1 times, offsetting each copy by two thirds of an icon width; a coin
		// item at index 2 gets three icons, and a fresh image is made for every pass but the last.
		for(int i = 0; i <= count; i++) {
			v cell = new v();
			cell.Y();
			cell.e(icon).i(icon.k())
			.h(icon.l()).k(h.k() + icon.k() * 2.0F / 3.0F * i)
			.j(h.l()).k().a(icon.m()).b(icon.n()).g().j();
			group.e(cell);
			if (i < count) {
				icon = screen.dataFile.createImage(isCoin ? "coins_1" : item.itemName,
					screen.atlas);
			}
		}
		
		// Only the last icon created gets the info listener.
		icon.a(new SlotTouchListener(this, item, isCoin ? "coins_1" : item.itemName));
		
		v cell = new v();
		cell.Y();
		
		cell.e(h).k().i().j().a(h.m()).b(h.n());
		
		group.e(cell);
		
		// Right padding shrinks as icons are added: count 0 gives two thirds of an icon width,
		// count 2 gives zero, count 3 goes negative.
		float rx = icon.k() / 3.0F * (2 - count);
		
		row.e(group).a(count * (icon.k() * 2.0F / 3.0F) + h.k() + icon.m())
				.j().k(rx).i(rx + h.k());
		
		v curCell = new v();
		
		g nameLbl = screen.dataFile
				.createLabel("weap_name");
		nameLbl.a(item.description);
		curCell.e(nameLbl).i(nameLbl.k()).h(nameLbl.l())
				.l().h().g();
		curCell.O();
		v coinsCell = new v();

		curCell.e(coinsCell).l().j().g();

		g coinLbl = screen.dataFile
				.createLabel("weap_cost");
		coinLbl.a(item.imageUrl);
		coinsCell.e(coinLbl).l().k(coinLbl.k())
				.h(coinLbl.l()).g().j();
		
		row.e(curCell).k().b().h().g();
		
		v buyCell = new v();
		
		v plusBut = screen.dataFile.createImageButton(
				"plus_coin_but", screen.atlas);
		
		buyCell.e(plusBut).k().f().a(plusBut.m()).b(plusBut.n());
		
		plusBut.b(true);
		
		// Buy button is keyed by the row index in the screen's row sequence.
		screen.rowSequence.addItem(index, plusBut, new BuyTouchListener(this, item));
		
		row.e(buyCell).h(plusBut.l()).j(plusBut.l()).i(plusBut.k()).k(plusBut.k());
		
		// Even rows get the "tablebg" background, so rows alternate.
		if (index % 2 == 0) {
			ad atlas = FontSettings.current.getAtlas();

			row.a(screen.dataFile.getDrawable("tablebg", atlas));
		}
		return row;
	}
	
	
	@Override
	public final void onItemSelected(int item) {
		
	}


	@Override
	public void onItemLongPress(int item) {
		
	}
}
