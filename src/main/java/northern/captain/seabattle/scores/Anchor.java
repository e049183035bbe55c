/*
 * Places a 3-by-3 radar area on a grid and writes it as type "anc". Unlike a ship it occupies no
 * cell and is never damaged or destroyed. Every placement path ends in handlePlacement(CellGrid,
 * ...).
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.game.model.CellGrid;

/**
 * A power-up laid on a sizeX by sizeY area whose corner is (col, row): the piece of kind 8 the
 * factory makes for the radar. It works on the board it is dropped on and takes no cell there.
 */
public class Anchor extends Ship {
	public int col = -1;
	public int row = -1;
	public int sizeX = 3;
	public int sizeY = 3;

	// takes the area when it lies on the grid
	public boolean handlePlacement(CellGrid grid, int col, int row) {
		// The corner is stored even when the check below fails. The area fits only if both its
		// first and last corner cells exist: corner (7, 7) checks (7, 7) and (9, 9).
		this.col = col;
		this.row = row;
		return grid.getCell(col, row) != null && grid.getCell(col + sizeX - 1, row + sizeY - 1) != null;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "anc");
			json.put("x", col);
			json.put("y", row);
			json.put("sx", sizeX);
			json.put("sy", sizeY);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json;
	}

	@Override
	public boolean placeAt(GameBoard board, int x, int y) {
		// A board that is not a CellGrid throws ClassCastException here.
		return handlePlacement((CellGrid) board, x, y);
	}

	@Override
	public boolean handlePlacement(Board board, int x, int y) {
		return handlePlacement((CellGrid) board, x, y);
	}

	@Override
	public int getSize() {
		return 8;
	}

	@Override
	public boolean isDamaged() {
		return false;
	}

	@Override
	public boolean isDestroyed(int partIndex) {
		return false;
	}

	@Override
	public boolean occupies(int x, int y) {
		return false;
	}

	@Override
	public void loadFromJson(JSONObject json) {
		// Only the corner is read back; sizeX and sizeY keep their current values.
		col = json.optInt("x", -1);
		row = json.optInt("y", -1);
	}
}
