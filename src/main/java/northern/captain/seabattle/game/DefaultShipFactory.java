/*
 * Maps a size, or a saved "type" tag, to a new piece; createFromJson builds the empty piece first
 * and then lets it read the rest of its state from the same JSON object.
 */
package northern.captain.seabattle.game;

import org.json.JSONObject;

import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.scores.MarkerItem;
import northern.captain.seabattle.scores.Mine;
import northern.captain.seabattle.scores.PartedShip;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;

/**
 * Makes the pieces by size: plain ships of their length, the marker (size 10), the Dutchman
 * (size 7), the mine (size 6), the radar (size 8), and rebuilds any of them from its JSON "type".
 */
public class DefaultShipFactory extends ShipFactory {

	@Override
	public Ship createShip(int size, int orientation) {
		if (size == 10) {
			return new MarkerItem();
		}
		if (size == 6) {
			return new Mine();
		}
		if (size == 8) {
			return new RadarAction();
		}
		// the Flying Dutchman (size 7): a one-cell ship that moves away from a shot while it can
		if (size == 7) {
			return new ShotRecorder(1);
		}
		// Every other size, for example 1 to 5 or 9, becomes a PartedShip of that size and
		// orientation.
		return new PartedShip(size, orientation);
	}

	@Override
	public Ship createFromJson(JSONObject obj) {
		// A missing type reads as the empty string and so, like any unknown tag, gives null;
		// callers must handle that.
		String type = obj.optString("type", "");
		Ship ship;
		if ("cls".equals(type)) {
			ship = new MarkerItem();
		} else if ("mine".equals(type)) {
			ship = new Mine();
		} else if ("dch".equals(type)) {
			ship = new ShotRecorder(1);
		} else if ("ship".equals(type)) {
			ship = new PartedShip(0, 1);
		} else {
			return null;
		}
		ship.loadFromJson(obj);
		return ship;
	}

	/**
	 * Nothing to reset, because the factory keeps no state.
	 */
	@Override
	public void onReset() {
	}
}
