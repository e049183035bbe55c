/*
 * Declares the calls a match side must answer, with many default methods that forward one name to
 * another. Most come in pairs whose two defaults only call each other, so an implementation has to
 * override at least one name of each pair. The remaining defaults funnel into the abstract
 * methods.
 */
package northern.captain.seabattle.game;

import northern.captain.core.Preferences;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;

/**
 * One side of a match (the screen, the computer, a rival on the other device, a second person):
 * the session tells it when its turn starts and ends and how the match ends, and it hears the
 * shots on the board it fires at. Its implementations name some calls differently; each pair of
 * names below hands on to the other, so a side answers both.
 */
public interface GameController extends Connection {
	public Score getScore();

	public Board getBoard();

	public void setBoard(Board board);

	public String getVersion();

	public int getTurnCount();

	public int getHits();

	public void setViews(ViewCallbacks views);

	// the turn of this side starts / ends
	public void resetShots();

	/**
	 * GameSession calls finishTurn on the waiting side before resetShots on the moving side, and
	 * on both sides when a match ends.
	 */
	public void finishTurn();

	public void startMatch();

	public void clearMatch();

	public void resumeMatch();

	public void endMatch();

	public void reveal();

	public void markSunk();

	public boolean isMatchOver();

	// a side is done only when it says so
	public default boolean isFinished() {
		return false;
	}

	public void setPlayerName(String name);

	// A side that the local user plays by touch answers true; reset drops what a side drew.
	public default boolean isInteractive() {
		return false;
	}

	public default void reset() {
	}

	public default void pauseMatch() {
		// nothing runs between turns unless a side says so
	}

	// a miss, a hit and a sinking on the board this side fires at
	@Override
	public default void onMiss(int x, int y) {
		// onMiss and onUpdate forward to each other, so a side overrides one and the other reaches
		// it.
		onUpdate(x, y);
	}

	@Override
	public default void onShipHit(int x, int y, Ship ship) {
		// A hit runs applyHit, which pairs with onShipDamaged; a sinking likewise reaches the
		// applyResult and onShipDestroyed pair.
		applyHit(x, y, ship);
	}

	@Override
	public default void onShipSunk(int x, int y, Ship ship) {
		applyResult(x, y, ship);
	}

	public default void onUpdate(int x, int y) {
		onMiss(x, y);
	}

	public default void applyHit(int x, int y, Ship ship) {
		onShipDamaged(x, y, ship);
	}

	public default void applyResult(int x, int y, Ship ship) {
		onShipDestroyed(x, y, ship);
	}

	public default void onShipDamaged(int x, int y, Ship ship) {
		applyHit(x, y, ship);
	}

	public default void onShipDestroyed(int x, int y, Ship ship) {
		applyResult(x, y, ship);
	}

	// the player record of this side
	public default Rank getFactory() {
		// getFactory and getPlayer call each other; toRank, getSource and getRival all end in
		// getFactory.
		return getPlayer();
	}

	public default Rank getPlayer() {
		return getFactory();
	}

	public default Rank toRank() {
		return getFactory();
	}

	public default Rank getSource() {
		return getFactory();
	}

	public default Rank getRival() {
		return getFactory();
	}

	public default int getRivalId() {
		// Gives 0 when there is no player record, and otherwise its number field.
		return getFactory() == null ? 0 : getFactory().number;
	}

	// the session this side plays in
	public default void addShip(GameSession session) {
		// addShip and setSession call each other; setController, setBoard(GameSession) and
		// attachRoster all go through addShip.
		setSession(session);
	}

	public default void setSession(GameSession session) {
		addShip(session);
	}

	public default void setController(GameSession session) {
		addShip(session);
	}

	public default void setBoard(GameSession session) {
		addShip(session);
	}

	public default void attachRoster(GameSession session) {
		addShip(session);
	}

	public default void setCallbacks(ViewCallbacks views) {
		// setViews is abstract, so this default ends there.
		setViews(views);
	}

	// score set up for the match; true starts it afresh
	public default void setHorizontal(boolean newGame) {
		// GameSession.setStartsFirst calls this on both sides with its fresh flag.
		prepare(newGame);
	}

	public default void prepare(boolean newGame) {
		setHorizontal(newGame);
	}

	// the match ended; true when this side won
	public default void setLocked(boolean win) {
		// GameSession.finishMatch calls this on both sides, passing true for the winner.
		applyState(win);
	}

	public default void applyState(boolean win) {
		setLocked(win);
	}

	// a notice to the side (a rival gets it sent)
	public default void setRound(Notice notice) {
		setNotice(notice);
	}

	public default void setNotice(Notice notice) {
		setRound(notice);
	}

	public default void send(Notice notice) {
		// send goes through setRound, which pairs with setNotice.
		setRound(notice);
	}

	public default void sendChat(String text) {
		// By default the chat text is passed to setPlayerName.
		setPlayerName(text);
	}

	// load writes the side's state to the preferences, save reads it back
	public default void load(Preferences prefs) {
		// load and saveSettings call each other, as do save and loadSettings; GameSession's load
		// and save use the same naming.
		saveSettings(prefs);
	}

	public default void save(Preferences prefs) {
		loadSettings(prefs);
	}

	public default void saveSettings(Preferences prefs) {
		load(prefs);
	}

	public default void loadSettings(Preferences prefs) {
		save(prefs);
	}

	// connection of a side on another device
	public default void start() {
		// These defaults map connection calls onto match calls: start calls getHits and ignores
		// the result, hasConnection answers isMatchOver (GameSession.isConnected relies on it),
		// and disconnect and close end the match.
		getHits();
	}

	public default boolean hasConnection() {
		return isMatchOver();
	}

	public default void acceptConnection() {
		clearMatch();
	}

	public default void onConnected() {
		resumeMatch();
	}

	public default void refresh() {
		resumeMatch();
	}

	public default void resetState() {
		markSunk();
	}

	public default void requestSetup() {
		resetShots();
	}

	public default void disconnect() {
		endMatch();
	}

	public default void close() {
		endMatch();
	}
}
