/*
 * Records one slot's ships and an extra count. Built from a Board, it recreates each ship through
 * ShipFactory from its type and orientation and copies its start cell; toJson and fromJson carry
 * the same data as an "mfld" object with "ar" and "ec". Equality compares only the ships, in
 * order.
 */
package northern.captain.seabattle.fieldview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.scores.JsonSerializable;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShipPlacement implements JsonSerializable {
	public List ships;
	public int extra;

	public ShipPlacement() {
		this.ships = new ArrayList();
		this.extra = 0;
	}

	public ShipPlacement(Board board) {
		this.ships = new ArrayList();
		this.extra = 0;
		this.copyFrom(board);
	}

	private void copyFrom(Board board) {
		// A null board leaves the list empty and extra 0.
		if (board != null) {
			List list = board.getShips();
			this.ships.clear();

			Ship z;
			for (Iterator iterator = list.iterator(); iterator.hasNext(); this.ships
					.add(z)) {
				Ship source = (Ship) iterator.next();
				z = ShipFactory.getInstance()
						.createShip(source.getType(), source.getOrientation());
				z.startX = source.startX;
				z.startY = source.startY;
			}
			// The cast means a Board that is not a Board2 throws ClassCastException after the
			// ships are already copied.
			extra = ((Board2) board).getExtraCount();

		}
	}

	public final boolean isEmpty() {
		return this.ships == null || this.ships.isEmpty();
	}

	@Override
	public final JSONObject toJson() {
		JSONObject jsonobject = new JSONObject();

		try {
			jsonobject.put("type", "mfld");
			JSONArray jsonarray = new JSONArray();


			Ship ship;
			for (Iterator iterator = this.ships.iterator(); iterator
					.hasNext(); jsonarray.put(ship.toJson())) {
				ship = (Ship) iterator.next();
			}

			jsonobject.put("ar", jsonarray);
			jsonobject.put("ec", this.extra);
		} catch (JSONException _ex) {
			;
		}

		// Any JSONException is swallowed, so the object holds whatever was put before the failure.
		return jsonobject;
	}

	@Override
	public final void fromJson(JSONObject jsonobject) {
		try {
			// Any other type leaves ships and extra untouched; a JSONException part-way through
			// "ar" stops parsing, keeping the ships read so far.
			if ("mfld".equals(jsonobject.getString("type"))) {
				JSONArray jsonarray = jsonobject.getJSONArray("ar");
				this.ships.clear();

				for (int i = 0; i < jsonarray.length(); ++i) {
					JSONObject jsonobject1 = jsonarray
							.getJSONObject(i);
					Ship ship = ShipFactory.getInstance()
							.createFromJson(jsonobject1);
					this.ships.add(ship);
				}

				// Without "ec", extra keeps its previous value.
				if (jsonobject.has("ec")) {
					this.extra = jsonobject.getInt("ec");
				}
			}
		} catch (JSONException _ex) {
			;
		}
	}

	@Override
	public final boolean equals(Object object) {
		boolean flag = false;

		if (object instanceof ShipPlacement) {
			ShipPlacement ship = (ShipPlacement) object;
			// extra is ignored and order matters: ships [A, B] and [B, A] are not equal even with
			// matching members.
			if (ship.ships.size() == this.ships.size()) {
				flag = true;


				for (int i = 0; i < this.ships.size(); ++i) {
					Ship ship1 = (Ship) this.ships.get(i);
					Ship ship2 = (Ship) ship.ships.get(i);
					if (ship1.startX != ship2.startX
							|| ship1.startY != ship2.startY
							|| ship1.getOrientation() != ship2
									.getOrientation()
							|| ship1.getType() != ship2
									.getType()) {
						flag = false;
						break;
					}
				}
			}
		}

		return flag;
	}

}
