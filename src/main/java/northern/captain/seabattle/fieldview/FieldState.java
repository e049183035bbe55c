/*
 * Holds five ShipPlacement slots, slot 0 starting empty and the rest null, under a hash built from
 * the data store's key prefix and the Base64 of the given prefix. placeShip snapshots a GameField
 * into a slot, fireAt copies a stored slot's ships onto a Board2, and removeShip empties a slot.
 */
package northern.captain.seabattle.fieldview;

import java.util.List;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.model.GameField;
import northern.captain.core.Base64;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.scores.Ship;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldState implements FieldOps {
	
	private Runnable onChange;
	protected ShipPlacement[] cells;
	protected boolean closed = false;
	protected String key;
	protected String hash;
	
	public FieldState(String prefix) {
		this.key = prefix;
		String hash = GameBase.getInstance().getDataStore().getKeyPrefix();
		this.hash = hash + Base64.encode(prefix.getBytes());
		cells = new ShipPlacement[5];
		
		cells[0] = new ShipPlacement();
	}
	
	@Override
	public final JSONObject toJson() {
		JSONObject jsonobject = new JSONObject();
		// A JSONException is swallowed, so the returned object may lack the fields after the
		// failing put.
		try {
			jsonobject.put("type", "fldm");
			jsonobject.put("o", key);
			jsonobject.put("v", GameBase.getInstance().version);
			JSONArray jsonarray = new JSONArray();
			jsonobject.put("ar", jsonarray);
		} catch(JSONException _ex) {
			
		}
		return jsonobject;
	}

	@Override
	public final void fromJson(JSONObject jsonobject) {
		
	}

	@Override
	public final synchronized void close() {
		this.closed = true;
	}

	@Override
	public final synchronized void reset() {
		
	}

	@Override
	public void refresh() {
		
	}

	// Slot 0 is always overwritten; the other slots refuse a placement already stored in slots 1-4.
	@Override
	public synchronized boolean placeShip(
			GameField field, int position) {
		boolean sent = true;
		// Slot 0 accepts even a null field, which stores an empty placement.
		if (position == 0) {
			cells[position] = new ShipPlacement(field);
		} else if ((field != null) && (position >= 0) && (position < 5)) {
			ShipPlacement ship = new ShipPlacement(field);
			// Duplicates are found with ShipPlacement.equals, which compares ships in order, so
			// the same ships listed differently are not a duplicate; storing at slot 2 a field
			// already held in slot 3 returns false.
			for (int i = 1; i < 5; i++) {
				if ((cells[i] == null) || (!cells[i].equals(ship))) {
					continue;
				}
				sent = false;
				break;
			}
			if (sent) {
				cells[position] = ship;
			}
		} else {
			sent = false;
		}
		return sent;
	}
	
	public final void notifyChange() {
		if (this.onChange != null) {
			onChange.run();
		}
	}

	@Override
	public boolean fireAt(Board2 field, int position) {
		boolean sent = true;
		// position indexes cells unchecked, so it must be 0-4.
		ShipPlacement ship = cells[position];
		if ((ship != null) && (!ship.isEmpty())) {
			// Clearing first leaves the board holding only this slot's ships; a ship whose copy()
			// throws is logged and skipped while the rest are still placed.
			field.clearPlacements();
			
			for (Ship planned : (List<Ship>) ship.ships) {
				try {
					field.placeShip(planned.copy(), 
							planned.startX, 
							planned.startY);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		} else {
			sent = false;
		}
		return sent;
	}

	@Override
	public boolean removeShip(int position) {
		boolean sent;
		// Slot 0 can be emptied here like the others.
		if ((position >= 0) && (position < 5) && 
				(cells[position] != null)) {
			cells[position] = null;
			sent = true;
		} else {
			sent = false;
		}
		return sent;
	}

	@Override
	public void playSound() {
		GameBase.getInstance().getListener()
			.onEvent(7, true);
	}
}
