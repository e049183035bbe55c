/*
 * Feeds the fleet choice list of a ChooseFleetDialog: each row shows the icon and label of the
 * FlagCell at that index in dialog.slots. Odd rows get the "tblbg" background. Selecting a row
 * hides the dialog and, when a listener is set, fires event 10 and passes the row index to that
 * listener as the new mode, which is how ItemSelectListener receives its index. onRefresh does
 * nothing.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.ui.style.FontSettings;

final class WeaponListAdapter implements ListAdapter {

	final ChooseFleetDialog dialog;
	final DataFile dataFile;

	WeaponListAdapter(ChooseFleetDialog dialog, DataFile dataFile) {
		this.dialog = dialog;
		this.dataFile = dataFile;
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final int getCount() {
		return dialog.slots.size();
	}

	@Override
	public final v createRow(int item) {
		v row = new v();

		FlagCell cell = (FlagCell) dialog.slots.get(item);

		row.e(cell.icon).g().h().i(cell.icon.k()).h(cell.icon.l()).j(cell.icon.l()).a(cell.icon.m()).b(cell.icon.n());
		
		row.e(cell.label).f().h().k()
				.b().i(cell.label.k()).h(cell.label.l()).b(cell.label.n());
		row.O();

		ad atlas = FontSettings.current.getAtlas();
		
		// Odd rows only, so rows 1, 3 and 5 are shaded.
		if (item % 2 == 1) {
			row.a(dataFile.getDrawable("tblbg", atlas));
		}
		return row;
	}


	@Override
	public final void onItemSelected(int item) {
		// Hides the dialog even when no listener is attached; the event and mode change fire only
		// with a listener.
		dialog.hide();
		if (dialog.listener != null) {
			GameBase.getInstance().getListener().notifyEvent(10, true);
			dialog.listener.onModeChange(item);
		}
	}

	@Override
	public void onItemLongPress(int item) {
		
	}
	
}
