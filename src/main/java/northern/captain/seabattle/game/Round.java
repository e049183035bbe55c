/*
 * Subclasses supply the per-shot points and update streak themselves. The final methods around
 * them only delegate, count games and store the two counters under keys that begin with the
 * round's name. advance starts a new game by bumping games and zeroing streak, while reset zeroes
 * streak alone.
 */
package northern.captain.seabattle.game;

import northern.captain.core.Preferences;
import northern.captain.seabattle.game.scores.FleetLog;
import northern.captain.seabattle.scores.Ship;

/**
 * Scoring rules of one kind of player: points for a miss, a hit and a sinking, and the bonus of a
 * won game. It counts the games played and the hits in a row, and keeps both under its name.
 */
public abstract class Round {
	protected final String name;
	/** games started under these rules */
	protected int games;
	/** hits since the last miss */
	protected int streak;

	protected Round(String name) {
		this.name = name;
	}

	public abstract int getMissPoints();

	public abstract int getHitPoints(Ship ship, Board board);

	public final int getRoundNumber() {
		return getMissPoints();
	}

	public final int computeDamage(Ship ship, Board board) {
		return getHitPoints(ship, board);
	}

	// a won game earns 20 for each own ship still afloat
	public int getFinalPoints(GameSession session, Board target, Board own) {
		return own == null ? 0 : own.getActiveShips().size() * 20;
	}

	public final int computeScore(GameSession session, Board target, Board own) {
		return getFinalPoints(session, target, own);
	}

	// points the result brings to the player's total
	public final int recordResult(FleetLog log) {
		// Example: a win with gain 30 returns 30, and a loss with loss 12 returns -12.
		return log.isWin() ? log.getGain() : -log.getLoss();
	}

	public final void advance() {
		++games;
		streak = 0;
	}

	public final void reset() {
		streak = 0;
	}

	public final void writeTo(Preferences prefs) {
		// Keys are the name plus "_games" and "_streak", so two rounds with the same name
		// overwrite each other's counters.
		prefs.putInt(name + "_games", games);
		prefs.putInt(name + "_streak", streak);
	}

	public final void readFrom(Preferences prefs) {
		// The current values serve as defaults, so missing keys leave the counters as they are.
		games = prefs.getInt(name + "_games", games);
		streak = prefs.getInt(name + "_streak", streak);
	}

	public final void save(Preferences prefs) {
		writeTo(prefs);
	}

	public final void load(Preferences prefs) {
		readFrom(prefs);
	}
}
