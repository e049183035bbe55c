/*
 * Holds the boards, both sides and the turn state of one match, and drives the match.
 * setStartsFirst starts it, and every turn change goes through announceTurn, which tells the
 * waiting side its turn finished, tells the moving side to reset its shots, and tells the
 * listeners which side is on turn. shoot fires at the board of the side not on turn and reports a
 * miss, hit or sinking, then ends the match or passes the turn. finishMatch gives both sides the
 * result and the listeners the winner. load and save persist only a running match against the
 * computer.
 */
package northern.captain.seabattle.game;

import java.util.ArrayList;
import java.util.List;

import northern.captain.core.Persistable;
import northern.captain.core.Preferences;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.ShipEventListener;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.TopTenList;

/**
 * One match between the side on this device (first) and its rival (second). The first board
 * holds the own fleet and the rival fires at it; the second holds the rival's fleet. A shot goes
 * at the board of the side not on turn; a miss (or any shot without the hit bonus) hands the turn
 * over, and the match ends when a fleet is sunk or a side gives up.
 */
public class GameSession implements Persistable {
	/** the kind new player records get */
	public static final int DEFAULT_KIND = 0;

	/** the rival's fleet as the setup hands it over */
	public Board board;
	/**
	 * Set together with secondBoard by setBoards; finishGame sets all three board fields to null.
	 */
	public Board firstBoard;
	public Board secondBoard;
	/**
	 * True while the local side is on turn; getCurrent, shoot and announceTurn all pick their side
	 * from it.
	 */
	public boolean myTurn = true;

	private GameController first;
	private GameController second;
	/** 0 against the computer, 1 Bluetooth, 2 game server, 3 two people on one device */
	private int mode;
	/**
	 * With the bonus on, a hit that does not end the match keeps the turn with the shooter.
	 */
	private boolean bonusEnabled = true;
	/**
	 * True only from setStartsFirst, or a restore in save, until finishMatch, stopPlaying,
	 * clearRound or reset; shoot and skipTurn do nothing while it is false.
	 */
	private boolean inProgress;
	/**
	 * Set by finishMatch and finishGame, and cleared by begin, setStartsFirst, clearRound and
	 * reset.
	 */
	private boolean finished;
	private boolean surrendered;
	/** the turns the match has had, the first one counted as 1 */
	private int turn;
	/**
	 * Every notification loop runs over a copy, so a listener may add or remove listeners while it
	 * is being called.
	 */
	private final List<ShipListener> listeners = new ArrayList<ShipListener>();
	/**
	 * Each of these hears only its own side's shots and that side's win, after the shared
	 * listeners.
	 */
	private ShipListener playerListener;
	private ShipListener enemyListener;
	/**
	 * Used by getProfile, which falls back to the GameBase instance while it is null.
	 */
	private GameBase playerHost;
	private GameBase enemyHost;
	private TopTenList topList;
	private final Score clock = new Score();
	/**
	 * These are fixed Side objects, so listeners always get the same instance for each side.
	 */
	private final Side localSide = new Side(true);
	private final Side rivalSide = new Side(false);

	public GameSession(Board own, Board rival) {
		setBoards(own, rival);
	}

	// a side as the ship listeners see it; events are told from the local side's view
	private final class Side implements PlayerState {
		private final boolean local;

		Side(boolean local) {
			this.local = local;
		}

		@Override
		public boolean isLocal() {
			return local;
		}

		@Override
		public boolean isFinished() {
			return local;
		}
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getGameType() {
		return mode;
	}

	public final int getTurnMode() {
		return mode;
	}

	public final boolean isOnline() {
		// Modes 1 and 2 are the online ones; 0 and 3 are not.
		return mode == 1 || mode == 2;
	}

	// a hit gives another shot only with the bonus on
	public final boolean isStandard() {
		return bonusEnabled;
	}

	public final void setBonusEnabled(boolean enabled) {
		bonusEnabled = enabled;
	}

	// weapons are not played against the computer: only the classic item may be placed there
	public final boolean isRestricted() {
		return mode == 0;
	}

	// boards

	public final void setBoards(Board own, Board rival) {
		firstBoard = own;
		secondBoard = rival;
		// The rival board starts as board too; setBoard can later replace board alone.
		board = rival;
	}

	public final void setBoard(Board rival) {
		board = rival;
	}

	public final Board getFirstBoard() {
		return firstBoard;
	}

	public final Board getSecondBoard() {
		return secondBoard;
	}

	public final Board getPlayerBoard() {
		return board;
	}

	public final Board getOpponentBoard() {
		return firstBoard;
	}

	public final BattleField getBoard() {
		return (BattleField) firstBoard;
	}

	public final boolean hasSunkShips() {
		return hasSunk(firstBoard) || hasSunk(secondBoard);
	}

	private static boolean hasSunk(Board b) {
		// A null board counts as having no sunk ships; for example, 5 ships with 4 active means
		// one is sunk.
		return b != null && b.getActiveShips().size() < b.getShips().size();
	}

	// sides

	public final void setViews(GameScreen view, GameController rival) {
		// Both sides are replaced at once; view must not be null, because it is told the session.
		first = view;
		second = rival;
		// the local view plays in this session (the caller hands it to the rival itself)
		view.setSession(this);
	}

	public final GameController getMyPlayer() {
		return first;
	}

	public final GameController getLocalPlayer() {
		return first;
	}

	public final GameController getFirstPlayer() {
		return first;
	}

	public final GameController getView() {
		return first;
	}

	public final GameController getOpponent() {
		return second;
	}

	public final GameController getPlayer() {
		return second;
	}

	public final GameController getRemotePlayer() {
		return second;
	}

	public final GameController getSecondPlayer() {
		return second;
	}

	public final GameController getOwner() {
		return second;
	}

	public final GameController getSession() {
		return second;
	}

	// the side on turn
	public final GameController getCurrent() {
		return myTurn ? first : second;
	}

	public final PlayerRecord getProfile() {
		return (playerHost != null ? playerHost : GameBase.getInstance()).getProfile();
	}

	public final void setPlayerHost(GameBase host) {
		playerHost = host;
	}

	public final void setEnemyHost(GameBase host) {
		enemyHost = host;
	}

	public final void setPlayerListener(ShipEventListener listener) {
		playerListener = listener;
	}

	public final void setEnemyListener(ShipEventListener listener) {
		enemyListener = listener;
	}

	public final void addListener(ShipListener listener) {
		listeners.add(listener);
	}

	public final void attach(ShipListener listener) {
		// Removing first keeps one entry per listener (List.remove drops the first equal one) and
		// moves it to the end of the order.
		removeListener(listener);
		addListener(listener);
	}

	public final void removeListener(ShipListener listener) {
		listeners.remove(listener);
	}

	// scores

	public final TopTenList getTopList() {
		if (topList == null) {
			// Made on the first call and then cached, so getHistory and getStats return the same
			// list.
			topList = ModeFactory.instance.getLocal();
		}
		return topList;
	}

	public final TopTenList getHistory() {
		return getTopList();
	}

	public final TopTenList getStats() {
		return getTopList();
	}

	public final Score getClock() {
		return clock;
	}

	// match flow

	public final boolean isMyTurn() {
		return myTurn;
	}

	public final boolean isInProgress() {
		return inProgress;
	}

	public final boolean hasShips() {
		return inProgress;
	}

	public final boolean isConnected() {
		// False when there is no second side; otherwise it gives that side's own answer.
		return second != null && second.hasConnection();
	}

	public final int getTurn() {
		return turn;
	}

	// the own fleet may be shuffled in one's own turn of a running match
	public final boolean canShuffle() {
		return inProgress && myTurn;
	}

	public final boolean isSurrendered() {
		return surrendered;
	}

	// the match ended by a side giving up
	public final boolean isGameOver() {
		return surrendered;
	}

	// both fleets are set: the next match starts with the local side on turn
	public final void begin() {
		// Only resets state: no side or listener is told, and turn goes to 0 so that the first
		// announced turn counts as 1.
		turn = 0;
		inProgress = false;
		finished = false;
		surrendered = false;
		myTurn = true;
	}

	// starts the match, afresh or where it was left; the side on turn is told
	public final void setStartsFirst(boolean fresh) {
		// Ignored while a match runs or while a side is missing. myTurn is left as it is, so a
		// resumed match continues with the side that held the turn.
		if (inProgress || first == null || second == null) {
			return;
		}
		inProgress = true;
		finished = false;
		first.setHorizontal(fresh);
		second.setHorizontal(fresh);
		announceTurn();
	}

	private void announceTurn() {
		turn++;
		GameController mover = myTurn ? first : second;
		GameController waiter = myTurn ? second : first;
		// The waiting side's finishTurn comes before the moving side's resetShots; listeners hear
		// last, with the side now on turn.
		waiter.finishTurn();
		mover.resetShots();
		Side side = myTurn ? localSide : rivalSide;
		for (ShipListener listener : new ArrayList<ShipListener>(listeners)) {
			listener.onShipRemoved(side);
		}
	}

	private void passTurn() {
		myTurn = !myTurn;
		announceTurn();
	}

	public final void setMyTurn(boolean turn) {
		// Has no effect when the value is unchanged; outside a running match only the flag
		// changes, with no announcement and no turn counted.
		if (myTurn != turn) {
			myTurn = turn;
			if (inProgress) {
				announceTurn();
			}
		}
	}

	public final void giveTurnToMe() {
		setMyTurn(true);
	}

	// the side on turn ran out of time; the rival hears the turn is his before passing it asks for his fleet
	public final void skipTurn() {
		if (!inProgress) {
			return;
		}
		// When the local side is on turn, the rival's reveal is called first; the turn then passes
		// in either case.
		if (myTurn) {
			second.reveal();
		}
		passTurn();
	}

	// the side on turn fires at the other side's board
	public final void shoot(int x, int y) {
		if (!inProgress) {
			return;
		}
		boolean mine = myTurn;
		Board target = mine ? secondBoard : firstBoard;
		// Counted before the shot so that a drop afterwards marks a sinking: 3 ships before and 2
		// after means the shot sank one.
		int alive = target.getShipCount();
		boolean hit = target.fireAt(x, y);
		Side shooter = mine ? localSide : rivalSide;
		ShipListener sideListener = mine ? playerListener : enemyListener;
		List<ShipListener> all = new ArrayList<ShipListener>(listeners);
		if (sideListener != null) {
			all.add(sideListener);
		}
		// Listeners hear the result before the match ends or the turn passes, so the shooter is
		// still on turn during the call.
		for (ShipListener listener : all) {
			if (!hit) {
				listener.onShipRotated(shooter);
			} else if (target.getShipCount() < alive) {
				listener.onShipSunk(shooter);
			} else {
				listener.onShipPlaced(shooter);
			}
		}
		// The end check comes first, so the shot that sinks the last ship ends the match without a
		// turn change; otherwise a miss passes the turn, and so does a hit when the bonus is off.
		if (target.allShipsSunk()) {
			finishMatch(mine);
		} else if (!hit || !bonusEnabled) {
			passTurn();
		}
	}

	public final void fire(int x, int y) {
		shoot(x, y);
	}

	private void finishMatch(boolean localWon) {
		// Clearing inProgress first makes any further shoot or skipTurn do nothing.
		inProgress = false;
		finished = true;
		first.finishTurn();
		second.finishTurn();
		// setLocked gets true for the winner: the local side gets localWon, and the rival gets its
		// opposite.
		first.setLocked(localWon);
		second.setLocked(!localWon);
		Side winner = localWon ? localSide : rivalSide;
		List<ShipListener> all = new ArrayList<ShipListener>(listeners);
		ShipListener sideListener = localWon ? playerListener : enemyListener;
		if (sideListener != null) {
			all.add(sideListener);
		}
		for (ShipListener listener : all) {
			listener.onShipMoved(winner);
		}
	}

	// byLocal: the side on this device gave up, else the rival did
	public final void setSurrendered(boolean byLocal) {
		// Acts only while a match runs; byLocal true calls finishMatch(false), so the rival wins,
		// and isGameOver then answers true.
		if (inProgress) {
			surrendered = true;
			finishMatch(!byLocal);
		}
	}

	// the boards were replaced from the rival's copy
	public final void dispose() {
		for (ShipListener listener : new ArrayList<ShipListener>(listeners)) {
			listener.onBoardCleared();
		}
	}

	/**
	 * Leaves finished, turn and myTurn untouched.
	 */
	public final void stopPlaying() {
		inProgress = false;
	}

	public final void stop() {
		stopPlaying();
	}

	public final void clearRound() {
		inProgress = false;
		// Unlike begin, this keeps the turn count and whose turn it is.
		finished = false;
		surrendered = false;
	}

	public final void finishGame() {
		stopPlaying();
		finished = true;
		// stopPlaying has already cleared inProgress, so a later load writes false and touches no
		// board.
		firstBoard = null;
		secondBoard = null;
		board = null;
	}

	public final boolean isFinished() {
		return finished;
	}

	// a match against the computer outlives the app: load writes it (the boards to the store under
	// their names), save reads it back into the boards the start made, with the computer as rival
	@Override
	public final void load(Preferences prefs) {
		// The flag is written in every case, and it is false for anything but a running match
		// against the computer, so a later save restores nothing stale.
		prefs.putBoolean("inprogress", inProgress && mode == 0);
		if (inProgress && mode == 0) {
			// Board.save writes into prefs here; save reads the same boards back with Board.load.
			firstBoard.save(prefs);
			board.save(prefs);
		}
	}

	@Override
	public final void save(Preferences prefs) {
		// Restores into the boards already set, which must not be null. It marks the match running
		// and replaces the second side, but tells no side or listener and leaves myTurn and turn
		// as they are.
		if (prefs.getBoolean("inprogress", false)) {
			firstBoard.load(prefs);
			board.load(prefs);
			second = AndroidPlayer.getInstance().withProfile(AndroidPlayer.getProfile());
			mode = 0;
			inProgress = true;
		}
	}

	// a new battle: listeners of the last one are dropped
	public final void reset() {
		// Only the shared list is cleared; playerListener and enemyListener stay, and the turn
		// count is kept.
		listeners.clear();
		clearRound();
		myTurn = true;
	}
}
