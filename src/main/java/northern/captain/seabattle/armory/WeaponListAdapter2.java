/*
 * Supplies ArmoryScreen2's weapon list: the row count is the size of screen.selectedItems, and
 * createRow builds row i from that item, an index parsed from its name, and the screen's armory
 * skin and atlas. An item whose user count is -1 is drawn at half alpha with a locked button; any
 * other item gets plus and minus buttons registered with the screen's secondController, whose
 * refresh this adapter forwards. Recycling and releasing rows do nothing.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;
import northern.captain.seabattle.scores.PowerUps;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.ui.style.FontSettings;

final class WeaponListAdapter2 implements ListAdapter {
	final ArmoryScreen2 screen;

	WeaponListAdapter2(ArmoryScreen2 s) {
		this.screen = s;
	}
	    
	@Override
	public final int getCount() {
		return screen.selectedItems.size();
	}
	
	@Override
	public final void recycleRow(int i) {
	}

	@Override
	public final void refresh() {
    	screen.secondController.refresh();
	}

	@Override
	public final void releaseRow(int i) {
	}

	@Override
	public final v createRow(int i) {
		v weapRow = new v();
		ShopItem item = (ShopItem) screen.selectedItems.get(i);
		// The parsed index, not the row position i, feeds the user count, getAvailable and the
		// listeners; i only keys secondController buttons and the row striping.
		int index = PowerUps.parseIndex(item.itemName);
		f img = screen.armorySkin.createImage(item.itemName, screen.armoryAtlas);
		// With no skin image for the item name the row is null and nothing below runs, so no
		// buttons are registered for it.
		if(img == null) return null;
		f helpBut;
		float alpha;
		// Example: a user count of -1 gives 0.5, any other count gives 1.0; the 0.9 tests below
		// split these two cases.
		if(screen.user.getItemCount(index) == -1) {
			alpha = 0.5f;
		} else
			alpha = 1.0f;
		helpBut = screen.armorySkin.createImage("help", screen.armoryAtlas);
		helpBut.a(new WeaponBuyListener(this, item, index));
		img.a(new WeaponDetailListener(this, item, index));
		// The image table, the plate table holding the help image and the count table all go into
		// this one container, whose w().x is then set to alpha, as nameTable's is.
		u stack = new u();
		v imgTable = new v();
		imgTable.Y();
		imgTable.e(img).i(img.k()).h(img.l()).k(helpBut.k()).j(helpBut.l()).k().a(img.m()).b(img.n());
		stack.e(imgTable);
		v plateTable = new v();
		plateTable.Y();
		f plate = screen.armorySkin.createImage("numplate", screen.armoryAtlas);
		plateTable.e(plate).k().g().h().a(plate.m()).b(plate.n()).i(plate.k()).h(plate.l());
		plateTable.e(helpBut).k().i().j().a(helpBut.m()).b(helpBut.n());
		stack.e(plateTable);
		v countTable = new v();
		countTable.Y();
		g countLabel = screen.armorySkin.createLabel("numweap");
		countTable.e(countLabel).a(countLabel.m()).h(countLabel.l()).i(countLabel.k()).h().g().k();
		// Locked rows show 0 without asking getAvailable.
		countLabel.a(alpha > 0.9f ? (CharSequence) Integer.toString(screen.getAvailable(index)) : "0");
		stack.e(countTable);
		stack.w().x = alpha;
		weapRow.e(stack);
		v nameTable = new v();
		g label = screen.armorySkin.createLabel("weap_name");
		label.a((CharSequence) item.title);
		nameTable.e(label).i(label.k()).h(label.l()).l().h().g();
		nameTable.O();
		v costTable = new v();
		nameTable.e(costTable).l().j().g();
		g costLabel = screen.armorySkin.createLabel("weap_cost");
		costLabel.a((CharSequence) Integer.toString(item.price));
		costTable.e(costLabel).l().k(costLabel.k()).h(costLabel.l()).g().j();
		f coins = screen.armorySkin.createImage("coins", screen.armoryAtlas);
		costTable.e(coins).k(coins.k()).h(coins.l()).g().j().a(coins.m()).b(coins.n());
		nameTable.w().x = alpha;
		weapRow.e(nameTable).k().b().h().g();
		
		u buyStack;
		v plusMinButsTable;
		
		// Unlocked rows get the sell background with plus and minus buttons, locked rows a single
		// locked button; each button is registered with secondController under row i.
		if(alpha > 0.9f) {
			f sellBg = screen.armorySkin.createImage("sellbg", screen.armoryAtlas);
			buyStack = new u();
			v bgTable = new v();
			bgTable.Y();
			bgTable.e(sellBg).i(sellBg.k()).h(sellBg.l()).k()
					.a(sellBg.m()).b(sellBg.n());
			buyStack.e(bgTable);
			plusMinButsTable = new v();
			plusMinButsTable.Y();
			v plusBut = screen.armorySkin.createButton("plus_coin_but", screen.armoryAtlas);
			plusMinButsTable.e(plusBut).k().g().h().a(plusBut.m()).b(plusBut.n());
			screen.secondController.addButton(i, plusBut, new PlusCoinListener2(this, item, countLabel, index));
			v minusBut = screen.armorySkin.createButton("minus_coin_but", screen.armoryAtlas);
			plusMinButsTable.e(minusBut).k().i().j().a(minusBut.m()).b(minusBut.n());
			screen.secondController.addButton(i, minusBut, new MinusCoinListener(this, item, countLabel, index));
			buyStack.e(plusMinButsTable);
			buyStack.w().x = 1.0f;
			weapRow.e(buyStack).h(sellBg.l()).j(sellBg.l()).i(sellBg.k()).k(sellBg.k());
		} else {
			buyStack = new u();
			v lockedTable = new v();
			lockedTable.Y();
			plusMinButsTable = screen.armorySkin.createButton("locked_but", screen.armoryAtlas);
			lockedTable.e(plusMinButsTable).k().f().a(plusMinButsTable.m()).b(plusMinButsTable.n());
			screen.secondController.addButton(i, plusMinButsTable, new LockedTapListener(this, item, index));
			buyStack.e(lockedTable);
			weapRow.e(buyStack).h(plusMinButsTable.l()).j(plusMinButsTable.l()).i(plusMinButsTable.k()).k(plusMinButsTable.k());
		}
		// Odd rows (1, 3, 5) get the tablebg drawable, taken from FontSettings' atlas rather than
		// the armory atlas; even rows get none.
		if(i % 2 != 0) {
			ad atlas = FontSettings.instance.getAtlas();
			weapRow.a(screen.armorySkin.createDrawable("tablebg", atlas));
		}
		return weapRow;
	}
}
