/*
 * Buffers moves in a pending list and appends them to a JSON array on commit, keeping the order
 * they were recorded in. Null moves are dropped, and getMoves returns the array field itself
 * rather than a copy.
 */
package northern.captain.seabattle.game;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The moves of a match: recorded ones wait until commit adds them to the log.
 */
public class MoveLog {
	private final List pending = new ArrayList();
	private final JSONArray moves = new JSONArray();

	public void record(JSONObject move) {
		if (move != null) {
			pending.add(move);
		}
	}

	public void commit() {
		for (int i = 0; i < pending.size(); i++) {
			moves.put(pending.get(i));
		}
		pending.clear();
	}

	public JSONArray getMoves() {
		return moves;
	}
}
