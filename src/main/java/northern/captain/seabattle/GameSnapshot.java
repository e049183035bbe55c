/*
 * Captures a fixed set of GameScreen and session fields with save and writes them back with
 * restore. save stores references, so later changes to the saved Board or list objects show up in
 * the snapshot as well. restore ends by calling startMatch on the restored state. setShipMode
 * simply chooses between activate and deactivate.
 */
package northern.captain.seabattle;

import java.util.List;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Score;

public final class GameSnapshot {
    final GameScreen game;
    public Board savedBoard;
    public Score savedShipType;
    public Rank savedPlacement;
    public int savedCol;
    public int savedRow;
    public boolean savedFlagA;
    public boolean savedFlagB;
    public List savedList;
    public long savedTime;
    public boolean savedFlagC;
    public boolean savedFlagD;
    public Board savedEnemyBoard;

    public GameSnapshot(GameScreen gameScreen) {
        this.game = gameScreen;
        // These defaults are what restore writes if it runs before any save. The object fields are
        // still null at that point.
        this.savedCol = -1;
        this.savedRow = -1;
        this.savedFlagA = true;
        this.savedFlagB = false;
        this.savedTime = 0;
        this.savedFlagC = false;
        this.savedFlagD = true;
    }

    public final void save() {
        this.savedBoard = this.game.field;
        this.savedShipType = this.game.score;
        this.savedPlacement = this.game.currentPlayer;
        this.savedCol = this.game.hoverX;
        this.savedRow = this.game.hoverY;
        this.savedFlagA = this.game.inputEnabled;
        this.savedFlagB = this.game.paused;
        this.savedList = this.game.moveQueue;
        this.savedTime = this.game.lastMoveTime;
        this.savedFlagC = this.game.moveInProgress;
        this.savedFlagD = this.game.autoAdvance;
        // The session's board is saved alongside the screen's own field.
        this.savedEnemyBoard = this.game.session.board;
    }

    public final void restore() {
        this.game.score = this.savedShipType;
        this.game.currentPlayer = this.savedPlacement;
        this.game.hoverX = this.savedCol;
        this.game.hoverY = this.savedRow;
        this.game.inputEnabled = this.savedFlagA;
        this.game.paused = this.savedFlagB;
        this.game.moveQueue = this.savedList;
        this.game.lastMoveTime = this.savedTime;
        this.game.moveInProgress = this.savedFlagC;
        this.game.autoAdvance = this.savedFlagD;
        // The boards are written last, and startMatch runs only after every field is back, so it
        // sees the restored state as a whole.
        this.game.field = this.savedBoard;
        this.game.session.board = this.savedEnemyBoard;
        this.game.startMatch();
    }

    public final void setShipMode(boolean z) {
        if (z) {
            this.game.activate();
        } else {
            this.game.deactivate();
        }
    }
}
