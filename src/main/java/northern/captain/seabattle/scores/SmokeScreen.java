/*
 * A piece that sits at one cell and reports the 3 by 3 square around it through occupies, yet
 * never counts as hit, damaged or sunk. Its JSON form carries type "smk", the createdAt id from
 * TimedTask and the cell, and loading ignores any other type. Its layer 64 and weapon slot 3 send
 * it through Ship.placeAt's unchecked placement and keep isSubmerged false.
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.game.Board;

/**
 * A smoke cloud laid where a moved ship stood: it hides the 3 by 3 cells around its cell from
 * the rival, takes no cell of its own and cannot be hit.
 */
public final class SmokeScreen extends TimedTask {
	@Override
	public final JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("type", "smk");
			json.put("id", createdAt);
			json.put("x", startX);
			json.put("y", startY);
		} catch (JSONException e) {
			e.printStackTrace();
			// A serialization failure returns null rather than a partial object.
			json = null;
		}
		return json;
	}

	@Override
	public final void loadFromJson(JSONObject json) {
		try {
			// getString and getLong throw when type or id is missing, and the catch then leaves
			// every field as it was. A missing x or y gives -1, off the board.
			if ("smk".equals(json.getString("type"))) {
				createdAt = json.getLong("id");
				startX = json.optInt("x", -1);
				startY = json.optInt("y", -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// without a board it takes the cell; a shot through the smoke does not hit it
	@Override
	public final boolean handlePlacement(Board board, int x, int y) {
		if (board == null) {
			setPosition(x, y);
		}
		return false;
	}

	@Override
	public final boolean isDestroyed(int partIndex) {
		return false;
	}

	@Override
	public final boolean isDamaged() {
		return false;
	}

	@Override
	public final boolean occupies(int x, int y) {
		// With its centre at (4, 4), x and y 3 to 5 are covered: (5, 3) is inside and (6, 4) is
		// not.
		return Math.abs(x - startX) <= 1 && Math.abs(y - startY) <= 1;
	}

	@Override
	public final int getLayer() {
		return ALT_PRIORITY;
	}

	@Override
	public final int getDelay() {
		return 3;
	}

	@Override
	public final int getSize() {
		return 8;
	}
}
