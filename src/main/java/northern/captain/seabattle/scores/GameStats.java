/*
 * Keeps a player's counters (games, wins, score, high score, streak, points, per-type game and win
 * counts, and per-slot weapon uses and hits), each stored in encoded form. Every setter passes the
 * value through encodeValue and every getter through decodeValue, so outside code must use them
 * rather than the raw fields. Several getters are plain aliases of others, and the level shares
 * the high score slot.
 */
package northern.captain.seabattle.scores;

public class GameStats extends PlayerBase {

	// counters are stored encoded, see encodeValue/decodeValue
	public int level = 2;
	private int games = 985598866;
	private int won= 985598866;
	private int score = 985598866;
	private int highScore = encodeValue(0);
	private int streak = 985598866;

	/**
	 * Indexed by game type; an index outside 0 to 3 throws.
	 */
	private int gameCounts [] = {985598866,985598866,985598866,985598866};
	private int winCounts [] = {985598866,985598866,985598866,985598866};

	public int fleetCount = 0;
	protected int points = 985598866;
	public int pinCode = 0;

	/**
	 * Indexed by weapon slot, 0 to 7.
	 */
	private int weaponUses[] = {985598866,985598866,985598866,985598866,985598866,985598866,985598866,985598866};
	private int weaponHits[] = {985598866,985598866,985598866,985598866,985598866,985598866,985598866,985598866};

	public GameStats(String name) {
		super(name);
	}
	public GameStats(String name, String device, String id) {
		super(name, device, id);
	}
	public final int getScore() {
		return decodeValue(score);
	}
	public final int getHighScore() {
		return decodeValue(highScore);
	}
	/** The rank level, kept as the high score (see PlayerRecord.updateLevel). */
	public final int getLevel() {
		return getHighScore();
	}
	public final void setLevel(int level) {
		setHighScore(level);
	}
	public final void setScore(int score) {
		this.score = encodeValue(score);
	}
	public final void setHighScore(int highScore) {

		this.highScore = encodeValue(highScore);

	}
	public final int getGames() {
		return decodeValue(games);
	}
	public final int getWon() {
		return decodeValue(won);
	}
	public final int getWins() {
		return getWon();
	}
	public final int getGamesPlayed() {
		return getGames();
	}
	// all games and wins, of every type
	public final int getGameCount() {
		return getGames();
	}
	public final int getWinCount() {
		return getWon();
	}
	public final void setGames(int games) {
		this.games = encodeValue(games);
	}
	public final void setWon(int won) {
		this.won = encodeValue(won);
	}


	public final int getStreak() {
		return decodeValue(streak);
	}
	public final void setStreak(int streak) {
		this.streak = encodeValue(streak);
	}
	public final int getGameCount(int type) {
		return decodeValue(gameCounts[type]);
	}
	public final void setGameCount(int type, int count) {
		gameCounts[type] = encodeValue(count);
	}
	public final int getWinCount(int type) {
		return decodeValue(winCounts[type]);
	}
	public final void setWinCount(int type, int count) {
		winCounts[type] = encodeValue(count);
	}

	public final void setWeaponUses(int index, int count) {
		weaponUses[index] = encodeValue(count);
	}
	public final int getWeaponUses(int index) {
		return decodeValue(weaponUses[index]);

	}
	public final void setWeaponHits(int index, int count) {
		weaponHits[index] = encodeValue(count);
	}
	public final int getWeaponHits(int index) {
		return decodeValue(weaponHits[index]);

	}
	public final int getPoints() {
		return decodeValue(points);
	}

	public final void setPoints(int points) {
		this.points = encodeValue(points);
	}
	
	/**
	 * Turns a value into its stored form. The magnitude is mixed with two XOR masks, a shift left
	 * by 5 and a division by 3, then shifted left by 1 to free the low bit. That bit is set to 1
	 * only for negative input.
	 */
	public static int encodeValue(int value) {
		boolean neg;
		neg = value < 0;
		if (neg) {
			value = (-value); value ^= 0x1824ead3;
			value <<= 5; value ^= 0x5c83cb3d;
			value /=3; value <<= 1;
			value |= 1; // odd mean negative
		} else {
			value ^= 0x1824ead3;
			value <<= 5; value ^= 0x5c83cb3d;
			value /=3; value <<= 1;
		}
		return value;
	}
	
	/**
	 * Reverses encodeValue: the low bit gives the sign and the other steps run in reverse order.
	 * The result is masked to 24 bits, so a magnitude of 16,777,216 or more does not come back as
	 * written.
	 */
	public static int decodeValue(int value) {
		boolean neg;
		neg = (value & 1) == 1;
		if (neg) {
			value >>=1;  value *=3; value ^= 0x5c83cb3d; value >>=5; value ^= 0x1824ead3;
			return -(0x00ffffff & value);
		} else {
			value >>=1;  value *=3; value ^= 0x5c83cb3d; value >>=5; value ^= 0x1824ead3;
			return (0x00ffffff & value);
		}
	}

}
