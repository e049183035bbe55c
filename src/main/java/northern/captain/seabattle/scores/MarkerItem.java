/*
 * A timed task that round-trips through JSON as type "cls", carrying its creation id and start
 * coordinates. It occupies no cell, is never destroyed and always reports damage; canPlaceAt puts
 * it on the field at -1,-1, not the requested spot.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarkerItem extends TimedTask {
	/**
	 * Returns null rather than a partial object if any put fails.
	 */
	@Override
	public final JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();

			json.put("type", "cls");
			json.put("id", createdAt);
			json.put("x", startX);
			json.put("y", startY);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	/**
	 * Objects of another type are ignored; an absent x or y becomes -1.
	 */
	@Override
	public final void loadFromJson(JSONObject json) {
		try {
			if ("cls".equals(json.getString("type"))) {
				createdAt = json.getLong("id");
				startX = json.optInt("x", -1);
				startY = json.optInt("y", -1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    @Override
	public final boolean handlePlacement(Board board, int x, int y) {
		return false;
	}

	@Override
	public final boolean isDestroyed(int partIndex) {
		return false;
	}

	@Override
	public final boolean isDamaged() {
		return true;
	}

	@Override
	public final boolean occupies(int x, int y) {
		return false;
	}

	@Override
	public final int getLayer() {
		return 0;
	}

	@Override
	public final int getDelay() {
		return 5;
	}

	@Override
	public final int getSize() {
		return 10;
	}

	@Override
	public final boolean canPlaceAt(Board2 field, int x, int y) {
		field.placeShip(this, -1, -1);
		return true;
	}

}
