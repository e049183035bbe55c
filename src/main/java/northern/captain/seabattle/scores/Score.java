/*
 * Adds up one side's points and play time for a game and converts them to and from JSON for the
 * hiscore list. The clock begins with start, and then each updateElapsed adds the time since the
 * last mark. compareScores orders the entries.
 */
package northern.captain.seabattle.scores;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.game.Rank;

/**
 * The score of one side in one game: points, play time (counted only while the game runs), the
 * player and the rival, and the game type. The hiscore list keeps these.
 */
public class Score {
	public Rank player;
	public Rank rival;
	public int gameType;
	public int turnMode;
	public int userVotes;
	public int opponentVotes;
	/** play time so far */
	public long timeMillis;
	private int score;
	/** when the running part of the play time began; 0 while stopped */
	private long startTime;

	public final void reset() {
		score = 0;
		timeMillis = 0L;
		startTime = 0L;
	}

	public final void start() {
		timeMillis = 0L;
		startTime = System.currentTimeMillis();
	}

	public final void markResumed() {
		// Moves the mark to now without adding anything, so the time since the last mark, such as
		// a pause, is dropped.
		startTime = System.currentTimeMillis();
	}

	// adds the time since the last mark to the play time
	public final void updateElapsed() {
		long now = System.currentTimeMillis();
		// Example: start at 1,000 ms and update at 4,000 ms adds 3,000. A call right after reset
		// only sets the mark, because startTime is 0.
		if (startTime != 0L) {
			timeMillis += now - startTime;
		}
		startTime = now;
	}

	public final void updateTime() {
		updateElapsed();
	}

	public final void setPlayer(Rank player) {
		this.player = player;
	}

	public final void setOpponent(Rank rival) {
		this.rival = rival;
	}

	public final void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public final void setTurnMode(int turnMode) {
		this.turnMode = turnMode;
	}

	public final int getScore() {
		return score;
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void addScore(int points) {
		score += points;
	}

	public final void addPoints(int points) {
		score += points;
	}

	public final int getTotal() {
		return score;
	}

	// only games that earned points go to the list
	public final boolean isQualified() {
		return score > 0;
	}

	// more points rank higher; on equal points the shorter game does
	public final int compareScores(Score other) {
		if (score != other.score) {
			// Example: 50 points beats 40 whatever the times; at 50 each, 90,000 ms beats 120,000
			// ms and gets 1.
			return score > other.score ? 1 : -1;
		}
		return timeMillis == other.timeMillis ? 0 : (timeMillis < other.timeMillis ? 1 : -1);
	}

	// play time as m:ss
	public final String getTimeText() {
		long seconds = timeMillis / 1000L;
		long rest = seconds % 60L;
		// 125,000 ms is 125 s, so 2 minutes and 5 seconds, printed 2:05; minutes are never turned
		// into hours.
		return (seconds / 60L) + (rest < 10L ? ":0" : ":") + rest;
	}

	public final String getFormattedTime() {
		return getTimeText();
	}

	public final String getDurationText() {
		return getTimeText();
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("sc", score);
			json.put("tm", timeMillis);
			json.put("gt", gameType);
			json.put("tmd", turnMode);
			json.put("uv", userVotes);
			json.put("ov", opponentVotes);
			// A missing side is left out instead of being written as null.
			if (player != null) {
				json.put("pl", player.toJson());
			}
			if (rival != null) {
				json.put("rv", rival.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void fromJson(JSONObject json) {
		try {
			score = json.optInt("sc", 0);
			timeMillis = json.optLong("tm", 0L);
			gameType = json.optInt("gt", 0);
			turnMode = json.optInt("tmd", 0);
			userVotes = json.optInt("uv", 0);
			opponentVotes = json.optInt("ov", 0);
			if (json.has("pl")) {
				// Each side is rebuilt as a fresh Rank, and without its key the old player or
				// rival stays. startTime is left as it was, not read from the JSON.
				player = new Rank(null);
				player.fromJson(json.getJSONObject("pl"));
			}
			if (json.has("rv")) {
				rival = new Rank(null);
				rival.fromJson(json.getJSONObject("rv"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
