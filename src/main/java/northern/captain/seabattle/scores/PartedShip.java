/*
 * Models a straight run of phase parts from (startX, startY), where cooldown 1 runs along x and
 * other values run along y. Each part is an int whose bit 8 marks a hit, and remainingParts counts
 * down with every hit until isDamaged reports true at zero. Copying, cloning and JSON loading each
 * rebuild parts as a new array of phase entries. The two placement checks walk getLength cells and
 * reject any carrying flag 64; canPlaceAt then defers to the field.
 */
package northern.captain.seabattle.scores;

import northern.captain.seabattle.game.Board;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartedShip extends Ship implements Cloneable {
	protected int[] parts;
	protected int remainingParts;

	@Override
	public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }
	
	public PartedShip(int phase, int cooldown) {
		this.phase = phase;
		// A phase of 1 always sets cooldown to 1, whatever was passed.
		this.cooldown = this.phase == 1 ? 1 : cooldown;
		// For example, phase 3 starts with parts {2, 2, 2} and remainingParts 3.
		parts = new int[this.phase];
		for (int i = 0; i < this.phase; i++) {
			parts[i] = 2;
		}
		remainingParts = this.phase;
	}

	@Override
	public final void copyFrom(Ship other) {
		super.copyFrom(other);
		// Throws ClassCastException unless other is a PartedShip, and that.parts needs at least
		// phase entries.
		PartedShip that = (PartedShip) other;
		parts = new int[phase];

		for (int i = 0; i < phase; i++) {
			parts[i] = that.parts[i];
		}
		remainingParts = that.remainingParts;
	}

	@Override
	public boolean handlePlacement(Board board, int x, int y) {
		// Example: startX 2, startY 5, cooldown 1 and phase 3 give rightX 4 and bottomY 5, so a
		// shot at (3, 5) hits index 1.
		int rightX = startX + (cooldown == 1 ? phase - 1 : 0);
		int bottomY = startY + (cooldown == 2 ? phase - 1 : 0);
		if (x >= startX && x <= rightX && y >= startY && y <= bottomY) {
			// On a single line one of the two offsets is zero, so this sum is the part index along
			// the ship.
			int index = x - startX + y - startY;
			// Hitting the same part twice still takes one off remainingParts.
			remainingParts--;
			// OR-ing in 8 keeps the part's other bits.
			parts[index] |= 8;

			return true;
		}
		return false;
	}

	@Override
	public final boolean isDamaged() {
		return remainingParts <= 0;
	}

	@Override
	public boolean isDestroyed(int partIndex) {
		// -1 asks whether any part at all has been hit.
		if (partIndex == -1) {
			for (int i = 0; i < phase; i++) {
				if ((parts[i] & 8) != 0) {
					return true;
				}
			}
			return false;
		}
		return (parts[partIndex] & 8) != 0;
	}

	@Override
	public final boolean occupies(int x, int y) {
		int dx = cooldown == 1 ? 1 : 0;
		// Any cooldown other than 1 runs along y here, while handlePlacement treats only 2 as
		// vertical.
		int dy = cooldown == 1 ? 0 : 1;
		int rightX = (dx * (phase - 1)) + startX;
		int bottomY = (dy * (phase - 1)) + startY;

		return x >= startX && x <= rightX && y >= startY && y <= bottomY;
	}

	@Override
	public final Ship copy() throws CloneNotSupportedException {
		PartedShip result = (PartedShip) super.copy();

		// A new array means the copy and this object never share parts.
		result.parts = new int[phase];
		for (int i = 0; i < phase; i++) {
			result.parts[i] = parts[i];
		}

		return result;
	}

	@Override
	public void loadFromJson(JSONObject json) {
		try {
			// Any other type leaves the object unchanged.
			if (json.getString("type").equals("ship")) {
				startX = json.getInt("startX");
				startY = json.getInt("startY");
				cooldown = json.getInt("orientation");
				int shipType = json.getInt("shipType");
				// The exception is caught below, so startX, startY and cooldown stay changed while
				// phase and parts keep their old values.
				if (shipType < 0) {
					throw new JSONException("Invalid shipType: " + shipType);
				}
				phase = shipType;
				// remainingParts is read from cellCount rather than derived from parts.
				remainingParts = json.getInt("cellCount");

				parts = new int[phase];
				JSONArray partsArray = json.getJSONArray("parts");
				for (int i = 0; i < phase; i++) {
					parts[i] = partsArray.getInt(i);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("type", "ship");
			json.put("startX", startX);
			json.put("startY", startY);
			json.put("orientation", cooldown);
			json.put("shipType", phase);
			json.put("cellCount", remainingParts);

			JSONArray partsJsonArray = new JSONArray();
			for (int i = 0; i < phase; i++) {
				partsJsonArray.put(parts[i]);
			}

			json.put("parts", partsJsonArray);

		} catch (JSONException e) {
			e.printStackTrace();
			// Callers get null on failure.
			json = null;
		}
		return json;
	}

	@Override
	public boolean canPlaceAt(Board2 field, int x, int y) {
		int dx = cooldown == 1 ? 1 : 0;
		int dy = cooldown == 1 ? 0 : 1;

		int length = getLength();

		for (int i = 0; i < length; i += 1) {
			// Cells where cellAt returns null are skipped rather than rejected.
			Cell cell = field.cellAt(i * dx + x, i * dy + y);
			if (cell != null && cell.hasFlag(64)) {
				return false;
			}
		}

		return field.canPlace(this, x, y);
	}

	@Override
	public boolean isPlaceable(Board2 field, int x, int y) {
		int dx = cooldown == 1 ? 1 : 0;
		int dy = cooldown != 1 ? 1 : 0;

		int length = getLength();

		for (int i = 0; i < length; i += 1) {
			Cell cell = field.cellAt(i * dx + x, i * dy + y);
			if (cell != null && cell.hasFlag(64)) {
				return false;
			}
		}

		return true;
	}

}
