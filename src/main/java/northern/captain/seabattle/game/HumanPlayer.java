/*
 * Player controller whose turns are played on one shared GameScreen. addShip creates two snapshots
 * of that screen. primary holds this player's board, enemy board, profile and score, and run swaps
 * the two by saving one and restoring the other. phase and active record which snapshot is in
 * front, and finishTurn and resetShots move between them. Points come from the "human" Round
 * fetched in getHits, so getHits must run before setHorizontal, setLocked or load reads store.
 * load writes score, time, round and name to preferences, and save reads them back.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.UserRegistry;
import java.util.ArrayList;

import northern.captain.core.Preferences;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.GameSnapshot;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.screen.ScreenProvider;

public final class HumanPlayer
  implements Runnable, GameController
{
  GameBase app;
  GameSession callback;
  /**
   * 0 before the first resetShots, 1 after resetShots, and -1 after finishTurn.
   */
  private int phase = 0;

  GameState settings;
  Round store;
  GameScreen game;
  GameSnapshot primary;
  GameSnapshot secondary;
  /**
   * Always primary or secondary; run compares it by identity.
   */
  GameSnapshot active;
  private Listener listener;

  @Override public final boolean isFinished() { return false; }
  @Override public final boolean isMatchOver() { return false; }
  @Override public final void startMatch() { }
  @Override public final void clearMatch() { }
  @Override public final void resumeMatch() { }
  @Override public final void endMatch() { }
  @Override public final void reveal() { }
  @Override public final void setBoard(Board board) { }
  @Override public final void markSunk() { }
  @Override public final void setViews(ViewCallbacks t) { }

  @Override public final void onUpdate(int col, int row) { }
  @Override public final void applyResult(int col, int row, Ship shipSize) { }
  @Override public final void applyHit(int col, int row, Ship shipSize) { }
  @Override public final void setRound(Notice selection) { }
  @Override public final void setPlayerName(String name) { }

  /**
   * Needs addShip first, because primary is null before it.
   */
  @Override public final String getVersion() { return this.primary.savedPlacement.name; }
  @Override public final Rank getFactory() { return this.primary.savedPlacement; }

  @Override
  public final int getTurnCount() {
    return this.app.version;
  }

  @Override
  public final Score getScore() {
    // The score is kept inside the primary snapshot, not in a field of this class.
    return this.primary.savedShipType;
  }

  public final void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public final void pauseMatch() {
  }

  @Override
  public final Board getBoard() {
    return this.primary.savedBoard;
  }

  @Override
  public final int getHits() {
    // The round is fetched again on every call, and the turn is finished only when the session
    // says it is this side's turn; the result is always 1.
    this.store = GameBase.getInstance().getDataStore().getRound("human");
    if (this.callback.isMyTurn()) {
      finishTurn();
    }
    return 1;
  }

  @Override
  public final void load(Preferences prefs) {
    // Score and time are written only once a Score exists. The time is cast to int, so values past
    // Integer.MAX_VALUE ms (about 24.8 days) wrap.
    if ((this.primary != null) && (this.primary.savedShipType != null)) {
      prefs.putInt("passScore", this.primary.savedShipType.getScore());
      prefs.putInt("passTime", (int)this.primary.savedShipType.timeMillis);

      this.store.writeTo(prefs);
    }
    if (this.settings.opponentName != null) {
      prefs.putString("passName", this.settings.opponentName);
    }
  }

  @Override
  public final void save(Preferences prefs) {
    // When "passName" is missing the current name is kept.
    this.settings.opponentName = prefs.getString("passName", this.settings.opponentName);
    if (this.primary != null) {
      // A Score is created when none exists, so the stored score and time (0 when missing) have a
      // place to go.
      if (this.primary.savedShipType == null) {
        this.primary.savedShipType = new Score();
      }
      this.primary.savedShipType.setScore(prefs.getInt("passScore", 0));
      this.primary.savedShipType.timeMillis = prefs.getInt("passTime", 0);
    }

    // Flags are reset to 4, and the 0x8 bit is added for a roster that is not standard, giving 12.
    this.settings.turnFlags = 4;
    if (!this.settings.shipRoster.isStandard()) {
      this.settings.turnFlags |= 0x8;
    }
  }

  public HumanPlayer(GameBase app, GameState settings)
  {
    this.app = app;
    this.settings = settings;
  }

  @Override
  public final void setLocked(boolean win) {
    // The screen is saved into primary and secondary is restored before scoring. Points come from
    // the round using primary's two boards.
    if (win) {
      this.primary.save();
      this.secondary.restore();

      this.primary.savedShipType.addScore(this.store.computeScore(this.callback, this.primary.savedBoard, this.primary.savedEnemyBoard));
      this.primary.savedShipType.setPlayer(this.primary.savedPlacement);
      this.callback.getStats().record(this.primary.savedShipType);
    }
  }

  @Override
  public final void addShip(GameSession callback) {
    this.callback = callback;
    // Both snapshots come from the same GameScreen, so each captures a state of that one screen.
    this.game = ((ScreenProvider)this.app.getResources().getScreen(74)).getScreen();

    this.primary = this.game.createController();
    // The boards are crossed: this player's board is settings.opponentBoard and its enemy board is
    // settings.ownBoard.
    this.primary.savedBoard = this.settings.opponentBoard;
    this.primary.savedList = new ArrayList<>();
    // The profile is looked up by opponentName and cast to Rank.
    this.primary.savedPlacement = ((Rank)UserRegistry.getInstance().find(this.settings.opponentName));
    this.primary.savedEnemyBoard = this.settings.ownBoard;

    this.secondary = this.game.createController();
    // secondary captures the screen's current state at once, so the first swap has something to
    // restore.
    this.secondary.save();
  }

  @Override
  public final void finishTurn() {
    // Both branches set phase to -1. From phase 0 primary comes to the front with ship mode on;
    // otherwise secondary comes to the front with ship mode off.
    if (this.phase == 0) {
      this.phase = -1;
      this.active = this.primary;
      this.secondary.setShipMode(true);
    }
    else {
      this.phase = -1;
      this.active = this.secondary;
      this.secondary.setShipMode(false);
      if (this.listener != null) {
        Listener current = this.listener;
      }
    }
  }

  @Override
  public final void resetShots() {
    // Trace of the first call: phase goes from 0 to 1 and active is primary, so run saves into
    // secondary, restores primary and makes secondary active. A call in phase 1 does nothing, and
    // phase -1 returns to 1 without swapping.
    if (this.phase == 0) {
      this.phase = 1;
      this.active = this.primary;
      run();
    }
    else if (this.phase != 1)
    {
      this.phase = 1;
      this.active = this.primary;
      this.secondary.setShipMode(false);
      if (this.listener != null) {
        Listener current = this.listener;
      }
    }
  }

  @Override
  public final void setHorizontal(boolean result) {
    // A new score is also made when none exists yet, and each new score advances the round.
    if ((result) || (this.primary.savedShipType == null)) {
      this.primary.savedShipType = new Score();
      this.store.advance();
    }

    this.primary.savedShipType.markResumed();
    this.primary.savedShipType.setGameType(this.callback.getGameType());
    this.primary.savedShipType.setPlayer(this.primary.savedPlacement);
    this.primary.savedShipType.setOpponent(this.callback.getMyPlayer().getFactory());
  }

  // Swaps which snapshot is shown on the shared screen
  @Override
  public final void run() {
    // When primary is active, the screen is saved into secondary and primary is restored, then
    // active flips; the else branch mirrors this.
    if (this.active == this.primary) {
      this.secondary.save();
      this.primary.restore();
      this.active = this.secondary;
    }
    else {
      this.primary.save();
      this.secondary.restore();
      this.active = this.primary;
    }

    // Ship mode is switched on after every swap, whichever way it went.
    this.secondary.setShipMode(true);
  }
}
