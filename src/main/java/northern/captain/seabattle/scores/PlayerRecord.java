/*
 * Adds coins, item counts and levels, a rank and a last-game points change to the player counters,
 * and moves the whole record to and from JSON. recordResult is the path a finished game takes: it
 * bumps the totals and per-type counts and applies the score and points change. It then calls
 * updateLevel, which derives the level from the new score. fromJson and toJson use short keys that
 * must match each other.
 */
package northern.captain.seabattle.scores;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRecord extends GameStats implements Cloneable  , JsonSerializable{

	private int rank;

	// the navy the captain serves in (0 US, 1 Russian, 2 UN; see ResourceTable)
	public int rankIndex = 0;
	// a line the server adds to the captain's name in the star table
	public String note;
	// coins and the six weapons (count -1: not sold to this captain yet), kept encoded
	private int coins = encodeValue(0);
	private int itemCounts[] = {985598866,985598866,985598866,985598866,985598866,985598866};
	private int itemLevels[] = {985598866,985598866,985598866,985598866,985598866,985598866};
	// the star points won or lost in the last game
	private int pointsGained = 0;

	public final int getCoins() {
		return decodeValue(coins);
	}
	public final void setCoins(int coins) {
		this.coins = encodeValue(coins);
	}
	public final int getItemCount(int index) {
		return decodeValue(itemCounts[index]);
	}
	public final void setItemCount(int index, int count) {
		itemCounts[index] = encodeValue(count);
	}
	public final int getItemLevel(int index) {
		return decodeValue(itemLevels[index]);
	}
	public final void setItemLevel(int index, int level) {
		itemLevels[index] = encodeValue(level);
	}
	public final int getPointsGained() {
		return pointsGained;
	}

	/** A finished game of the given turn mode: see recordResult. */
	public final void addResult(GameResult result, int mode) {
		recordResult(result, mode);
	}
	
	public final int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public PlayerRecord(String name) {
		super(name);
	}
	public PlayerRecord(String name, String device, String id) {
		super(name, device, id);
	}
	/**
	 * Adds one game, and one win for a win, to both the totals and the type's counts. The streak
	 * is set to this game's score change rather than added to. Example: a win with gain 30 from
	 * score 80 gives score 110, and updateLevel then sets level 3.
	 */
	public final void recordResult(GameResult result, int type) {
		boolean win = result.isWin();
		
		setGames(getGames()+1);
		setWon(getWon()+(win?1:0));
		
		setScore(getScore()+(win?result.getScoreGain():-result.getScoreLoss()));
		
		setStreak(win?result.getScoreGain():-result.getScoreLoss());
		
		
		setGameCount(type, getGameCount(type)+1);
		setWinCount(type, getWinCount(type)+(win?1:0));
		
		setPoints(getPoints()+(win?result.getHighGain():-result.getHighLoss()));
		pointsGained = win?result.getHighGain():-result.getHighLoss();
		
		updateLevel();
	
	}
	
	
	/**
	 * Maps the current score, not the stored high score, to a level from 0 to 8 and stores it in
	 * the high score slot. For example, 750 falls in the 500 to 999 band and gives 5, and a
	 * negative score gives 0.
	 */
	public void updateLevel() {
		int highScore = getScore();
		
		if(highScore >= 50000){
			setHighScore(8);
		}else if (highScore >= 3000){
			setHighScore(7);
		}else if (highScore >= 1000){
			setHighScore(6);
		}else if (highScore >= 500){
			setHighScore(5);
		}else if (highScore >= 200){
			setHighScore(4);
		}else if (highScore >= 100){
			setHighScore(3);
		}else if (highScore >= 50){
			setHighScore(2);
		}else if (highScore >= 10){
			setHighScore(1);
		}else{
			setHighScore(0);
		}
	}

	
	/**
	 * The keys nam, dev, id, ut, rk, st, won and pld are required. A missing one throws a
	 * JSONException, which is swallowed, so fields read before it keep their new values and none
	 * after it are read. Optional keys leave their field unchanged, except l and tz, which fall
	 * back to "--" and 1440.
	 */
	public void fromJson(JSONObject json) {
		JSONArray ll;
		int i;
		
		try {
			name = json.getString("nam");
			device = json.getString("dev");
			id  = json.getString("id");
			level = json.getInt("ut");
			
			setHighScore(json.getInt("rk"));
			setScore(json.getInt("st"));
			setWon(json.getInt("won"));
			setGames(json.getInt("pld"));
			
			if (json.has("l")) language = json.getString("l");
			else language = "--";
			
			if(json.has("ls")) setStreak(json.getInt("ls"));
			if (json.has("tz")) timeZone = json.getInt("tz");
			else timeZone = 1440;
			if (json.has("cr")) setCreatedAt(json.getInt("cr"));
			
			if (json.has("ga")) {
				ll = json.getJSONArray("ga");
				// An array shorter than the slot count leaves the remaining slots unchanged, and
				// extra entries are ignored.
				for(i=0; i< 4; i++) {
					if(i < ll.length()) setGameCount(i, ll.getInt(i));
				}
			}
			if (json.has("wa")) {
				ll = json.getJSONArray("wa");
				for(i=0; i< 4; i++) {
					if(i < ll.length()) setWinCount(i, ll.getInt(i));
				} 
			}
			
			if (json.has("we")) {
				ll = json.getJSONArray("we");
				for(i=0; i< 6; i++) {
					if(i< ll.length()) setWeaponUses(i, ll.getInt(i));
				}
			}

			if (json.has("wu")) {
				ll = json.getJSONArray("wu");
				for(i=0; i< 6; i++) {
					if(i< ll.length()) setWeaponHits(i, ll.getInt(i));
				}
			}
			
			if (json.has("fc")) {
				fleetCount = json.getInt("fc");
			}
			if (json.has("i")) {
				number = json.getInt("i");
			}
			
			if (json.has("pin")) {
				pinCode = json.getInt("pin");
			}
			
			if (json.has("an")) {
				// Taken as is into the encoded field, matching toJson, which writes the field
				// rather than getPoints.
				points = json.getInt("an");
			}
			if (json.has("cn")) {
				setCoins(json.getInt("cn"));
			}
			if (json.has("nv")) {
				rankIndex = json.getInt("nv");
			}
			if (json.has("nt")) {
				note = json.getString("nt");
			}
			if (json.has("tg")) {
				tag = json.getString("tg");
			}
			if (json.has("pg")) {
				pointsGained = json.getInt("pg");
			}
			if (json.has("itc")) {
				ll = json.getJSONArray("itc");
				for(i=0; i< 6; i++) {
					if(i< ll.length()) setItemCount(i, ll.getInt(i));
				}
			}
			if (json.has("itl")) {
				ll = json.getJSONArray("itl");
				for(i=0; i< 6; i++) {
					if(i< ll.length()) setItemLevel(i, ll.getInt(i));
				}
			}
			
		} catch (JSONException e) {
			;
		}
	}
	
	

	public  final JSONObject toJson() {
		JSONArray ll;
		JSONObject obj;
		int i;
		obj = new JSONObject();
		try{
			obj.put("nam",name);
			obj.put("dev",device);
			// A null id is written as the fixed string "android".
			obj.put("id",id== null ? "android" : id);
			obj.put("i", number);
			obj.put("pin", pinCode);
		
			obj.put("ut",level);
			obj.put("rk",getHighScore());
			obj.put("st",getScore());
			
			obj.put("won",getWon());
			obj.put("pld",getGames());
			
			obj.put("l", language);
			obj.put("ls", getStreak());
			obj.put("tz",timeZone);
			obj.put("cr",getCreatedAt());
			obj.put("fc", fleetCount);
			obj.put("an", points);
			obj.put("cn", getCoins());
			obj.put("nv", rankIndex);
			obj.put("pg", pointsGained);
			if (note != null) obj.put("nt", note);
			if (tag != null) obj.put("tg", tag);
			
			ll = new JSONArray();
			for(i=0; i< 4; i++)ll.put(getGameCount(i));
			obj.put("ga",ll);
			
			
			ll = new JSONArray();
			for(i=0; i< 4; i++)ll.put(getWinCount(i));
			obj.put("wa",ll);
			
			ll = new JSONArray();
			for(i=0; i< 6; i++)ll.put(getWeaponUses(i));
			obj.put("we", ll);

			ll = new JSONArray();
			for(i=0; i< 6; i++)ll.put(getWeaponHits(i));
			obj.put("wu", ll);

			ll = new JSONArray();
			for(i=0; i< 6; i++)ll.put(getItemCount(i));
			obj.put("itc", ll);

			ll = new JSONArray();
			for(i=0; i< 6; i++)ll.put(getItemLevel(i));
			obj.put("itl", ll);
			
		} catch (JSONException e) {
		}
		// A JSONException stops the writes, and the object built so far is returned.
		return obj;
	}

	
	/**
	 * super.clone is a shallow copy, so the encoded arrays are cloned too, and the copy and the
	 * original share none.
	 */
	public final PlayerRecord copy() throws CloneNotSupportedException{
		PlayerRecord u;
		
		u = (PlayerRecord) super.clone();
		u.itemCounts = itemCounts.clone();
		u.itemLevels = itemLevels.clone();
		
		return u;
	}

	
	/**
	 * Records match when both have a non-null name, device and id and their names and ids are
	 * equal. Device values are not compared, and anything that is not a PlayerRecord gives false.
	 */
	public boolean equals(Object other) {
		PlayerRecord record;
		boolean v=false;
		
		if(other instanceof PlayerRecord){
			record = (PlayerRecord)other;
			v = (
					record.name != null && name != null 
					&& record.device != null && device != null
					&& record.id!= null && id != null
					&& record.name.equals(name) 
					&& record.id.equals(id) 
			);
		}
		return v;
	}

}
