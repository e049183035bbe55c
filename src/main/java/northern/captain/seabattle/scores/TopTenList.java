package northern.captain.seabattle.scores;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds score entries for two groups in one list, game type 0 and every other type. Each group is
 * kept in ranked order and capped at maxSize entries.
 */
public class TopTenList implements JsonSerializable {
	protected List scores = new ArrayList();
	
	protected int lastIndex = -1;
	public int maxSize = 10;	
	public int variant = 1;
	
	public final void clear() {
		scores.clear();
	}
	
	public TopTenList copy() {
		return null;
	}
	public final void fromJson(JSONObject raw) {
		JSONArray html;
		int i;
		int count;
		Score s;

		try {
			// Any object whose type is not "topTen" is ignored and leaves the list unchanged.
			if (!raw.has("type") || !raw.getString("type").equals("topTen")) {
				return;
			}
			html = raw.getJSONArray("scores");
			count = html.length();
			// at most 100 entries are read
			if (count> 100) {
				count = 100;
			}
			for (i = 0; i < count; i++) {
				s = new Score();
				s.fromJson(html.getJSONObject(i));
				
				// Entries go through insertScore, so loaded data is re-ranked and trimmed to
				// maxSize per group even if the stored order differs.
				if(s.isQualified()) insertScore(s);
			}
			if (raw.has("var")) {
				variant = raw.getInt("var");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject toJson() {
		Iterator it2;
		Score s;
		JSONArray html;
		JSONObject result;
		result = new JSONObject();
		try {
			result.put("type", "topTen");
			html = new JSONArray();
			it2 = scores.iterator();
			while (it2.hasNext()) {
				s = (Score) it2.next();
				html.put(s.toJson());
			}
			result.put("scores", html);
			// This writes Ship.MAX_RANGE, not the variant field, so the "var" read back by
			// fromJson may differ from what was loaded.
			result.put("var", Ship.MAX_RANGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void  onBegin() {
	}

	/**
	 * Returns the new entry's rank within its own group, counted from 0. Returns -1 if the entry
	 * is not qualified, ranks below a full group, or is trimmed away.
	 */
	public final int insertScore(Score newScore) {
		int j2;
		int k;
		int size;
		int ix;
		int ix2;
		Score score;

		lastIndex = -1;
		if (!newScore.isQualified()) {
			return -1;
		}
		size = scores.size();
		// scores of game type 0 and of all other types are ranked separately
		j2 = (newScore.gameType == 0 ? 0 : 1);
		k = 0;
		boolean first = true;
		
		// Only the first entry of the same group that newScore beats takes the insert. Later
		// entries only raise k, the group size after insertion.
		for (ix = 0; ix < size; ix++) {
			score = (Score) scores.get(ix);
			ix2 = (score.gameType == 0 ? 0 : 1);
			
			if (ix2 != j2) {
				continue;
			}
			k++;
			if (first) {
				if (newScore.compareScores(score) > 0) {
					scores.add(ix, newScore);
					size++;
					// Inserting shifts the beaten entry to ix+1, which the loop then visits and
					// counts again in place of newScore. This is why k-1 is the insert's rank and k
					// ends up as the new group size.
					lastIndex = k-1;
					first = false;
				}
			}
		}
		if (first) {
			// The group already holds maxSize entries and newScore beats none of them, so it is
			// not stored.
			if (k >= maxSize) {
				return -1;
			}
			// Appending at the end keeps the group ordered, because newScore beat none of its
			// members. Example: a group of 3 gives newScore rank 3.
			scores.add(newScore);
			lastIndex = k;
		}
		// Removes the last entry of the group until its count is back to maxSize. Index 0 is never
		// removed by this loop.
		while (k > maxSize) {
			for(int i=scores.size()-1; i> 0; i--) {
				score = (Score) scores.get(i);
				ix2 = (score.gameType == 0 ? 0 : 1);
				if (ix2 != j2) {
					continue;
				}
				scores.remove(i);
				if (score == newScore) {
					lastIndex = -1;
				}
				k--;
				break;
			}
			
		}
		return this.lastIndex;
	}

	// a finished game's score goes in by its rank
	public final void add(Score score) {
		insertScore(score);
	}

	public final void record(Score score) {
		insertScore(score);
	}

	public void  onEnd() {
	}

	public void onMerge(TopTenList o1) {
	}

	public final int getLastIndex() {
		return lastIndex;
	}

	public final List getScores() {
		return scores;
	}

	public final List getEntries() {
		return getScores();
	}
}
