package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.game.model.CellGrid;

/**
 * A power-up laid on a sizeX by sizeY area whose corner is (col, row).
 */
public class Anchor {
	public int col = -1;
	public int row = -1;
	public int sizeX = 3;
	public int sizeY = 3;

	// takes the area when it lies on the grid
	public boolean handlePlacement(CellGrid grid, int col, int row) {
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
}
