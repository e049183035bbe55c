/*
 * Lays a one-cell mine at (startX, startY). The first time it is hit on its owner's board, it
 * fires back at the same cell of the session's other board. The exploded flag makes this happen
 * once, is saved as "ex", and drives the damaged, destroyed and sprite answers.
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameSession;

/**
 * The mine (kind 6, weapon slot 0): a one-cell weapon on its owner's field. A shot on it is a
 * miss, and it goes off once: the shooter's own field takes a shot on the same cell.
 */
public final class Mine extends TimedTask {
	protected boolean exploded = false;

	public Mine() {
		phase = 1;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("type", "mine");
			json.put("id", createdAt);
			json.put("x", startX);
			json.put("y", startY);
			json.put("ex", exploded);
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	@Override
	public final void loadFromJson(JSONObject json) {
		try {
			// An object of another type leaves the mine untouched. A missing type or id throws and
			// is only printed, and a missing id also stops x, y and ex from being read.
			if ("mine".equals(json.getString("type"))) {
				createdAt = json.getLong("id");
				startX = json.optInt("x", -1);
				startY = json.optInt("y", -1);
				exploded = json.optBoolean("ex", false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean handlePlacement(Board board, int x, int y) {
		// only on the field it was laid on (its copy on the rival's field, ShipCopyHook, stays quiet)
		if (!exploded && board != null && board.getOwner() == variant) {
			exploded = true;
			GameSession session = GameBase.getInstance().getSession().shipRoster;
			// The other board is whichever of the session's two boards was not hit; with no
			// session nothing is fired.
			Board other = session == null ? null : (board == session.firstBoard ? session.secondBoard : session.firstBoard);
			// The return shot needs a cell at that spot, and that cell must lack flag 8.
			if (other != null && other.cellAt(x, y) != null && !other.cellAt(x, y).hasFlag(8)) {
				other.fireAt(x, y);
			}
		}
		// Always false, whether or not the mine went off.
		return false;
	}

	@Override
	public final boolean isDestroyed(int partIndex) {
		return exploded;
	}

	@Override
	public final boolean isDamaged() {
		return exploded;
	}

	@Override
	public final boolean occupies(int x, int y) {
		return x == startX && y == startY;
	}

	// v3_mine, and v3_mine_red once it went off
	@Override
	public final int getRange(int state) {
		return exploded ? 18 : 12;
	}

	// a weapon's cell (64), not a fleet ship's: the field sent to the rival keeps only the low
	// five bits of a cell, so there it is plain water
	@Override
	public final int getFlags() {
		return ALT_PRIORITY;
	}

	@Override
	public final int getDelay() {
		return 0;
	}

	@Override
	public final int getSize() {
		return 6;
	}
}
