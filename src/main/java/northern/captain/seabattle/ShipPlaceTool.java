/*
 * Touch tool for rearranging ships on an editor board built over the given BattleField. init swaps
 * the editor into screen.field and activeBoard and remembers the previous board; restoreTool swaps
 * it back and returns touch to a new ShipSelectTool. Pointer-down (onDrag) records a press on an
 * intact ship. A move past dragThreshold within 300 ms (onPress) detaches that ship and drags a
 * preview that snaps to cells. Release either drops a copy at the snapped cell or, after a quick
 * tap, flips the ship's getCooldown between 1 and 2. commit applies the result to the session and
 * starts the match; cancel and discard only restore.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.j;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.FastBattleField;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.game.RemotePlayer;
import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.game.scores.ShipBoard;
import northern.captain.seabattle.scores.SmokeScreen;
import northern.captain.seabattle.render.DefaultDrawableFactory;
import northern.captain.seabattle.render.Drawable;
import northern.captain.seabattle.ui.AssetPaths;

public final class ShipPlaceTool extends BoardTool {
    /**
     * True from drag start in onPress until onRelease or commit.
     */
    boolean dragging = false;
    /**
     * -1 while the pointer is off the board. draw then skips the strips, and a release passes -1
     * to placeShip.
     */
    public int snapCol = -1;
    public int snapRow = -1;
    /**
     * -1 means the last pointer-down was not on an intact ship, which blocks both dragging and
     * tapping.
     */
    int pressX = -1;
    int pressY = -1;
    /**
     * Offsets from the pointer to the preview's top-left, set when a drag starts.
     */
    public int halfWidth;
    public int halfHeight;
    public int previewWidth;
    public int previewHeight;
    protected int dragOffsetX;
    protected int dragOffsetY;
    /**
     * The board that was active before init. restoreTool puts it back.
     */
    protected Board savedTool;
    protected GameBoard editor;
    protected Ship placingShip;
    protected Drawable shipGraphic;
    protected j validTexture;
    protected j invalidTexture;
    protected int dragThreshold;
    protected long pressTime;
    final GameScreen screen;
    /**
     * Read once at construction from isSilentOn. When true, silence is toggled here and toggled
     * again in restoreTool, so the setting ends where it began.
     */
    private boolean soundOn = GameBase.getInstance().getOptionsMenu().isSilentOn();

    public ShipPlaceTool(GameScreen gameScreen, BattleField battleField) {
        super(gameScreen);
        this.screen = gameScreen;
        if (this.soundOn) {
            GameBase.getInstance().getOptionsMenu().toggleSilence();
        }
        // The editor starts in mode 3 over the given field. restoreTool sets it to mode 0.
        this.editor = new FastBattleField("ed", gameScreen.viewport);
        this.editor.setMode(3);
        this.editor.setBoard(battleField);
    }

    @Override
    public final void init() {
        // The drag threshold is 5 scaled by the viewport.
        this.dragThreshold = this.screen.viewport.scaleValue(5);
        this.savedTool = this.screen.getBoard();
        this.screen.field = this.editor;
        this.screen.activeBoard = (ShipBoard) this.editor;
        // toolMode stays 8 while editing; restoreTool sets it back to 1.
        this.screen.toolMode = 8;
        this.screen.applyBoard(this.editor, true);
        AssetPaths.Distances.requestRepaint();
        this.validTexture = this.screen.cursorNormal;
        this.invalidTexture = this.screen.cursorWarn3;
    }

    @Override
    public final boolean hasPendingShips() {
        return false;
    }

    @Override
    public final boolean onPress(int i, int i2) {
        // The pointer is stored on every call so draw can follow it.
        this.dragOffsetX = i;
        this.dragOffsetY = i2;
        if (!this.dragging) {
            // Example: dragThreshold 10, press at (100,200), pointer at (104,215) within 300 ms.
            // The distances are 4 and 15, not both under 10, so a drag starts.
            int abs = Math.abs(this.pressX - i);
            int abs2 = Math.abs(this.pressY - i2);
            // A drag starts only shortly after a press on a ship and once the pointer moved far enough.
            if (System.currentTimeMillis() - this.pressTime > 300 || this.pressX < 0 || (abs < this.dragThreshold && abs2 < this.dragThreshold)) {
                return false;
            }
            int screenToColumn = this.screen.viewport.screenToColumn(i);
            int screenToRow = this.screen.viewport.screenToRow(i2);
            this.placingShip = this.editor.cellAt(screenToColumn, screenToRow).getShip();
            // An empty cell still returns true without dragging, and pressX is kept, so the next
            // move tries again.
            if (this.placingShip != null) {
                // The ship leaves the editor while dragged. placeShip and commit fall back to its
                // startX and startY.
                this.editor.detachShip(this.placingShip);
                GameScreen.resetSelection();
                Ship ship = this.placingShip;
                this.dragOffsetX = i;
                this.dragOffsetY = i2;
                this.snapRow = -1;
                this.snapCol = -1;
                // A cooldown of 1 lays the preview along the row, anything else along the column.
                // Example: length 3 with 40 px cells gives 120x40 with offsets 60 and 26 (80/3),
                // or 40x120 with offsets 20 and 60.
                if (ship.getCooldown() == 1) {
                    this.previewWidth = ship.getLength() * this.screen.viewport.cellWidth;
                    this.previewHeight = this.screen.viewport.cellHeight;
                    this.halfWidth = this.previewWidth / 2;
                    this.halfHeight = (this.previewHeight * 2) / 3;
                } else {
                    this.previewWidth = this.screen.viewport.cellWidth;
                    this.previewHeight = ship.getLength() * this.screen.viewport.cellHeight;
                    this.halfWidth = this.previewWidth / 2;
                    this.halfHeight = this.previewHeight / 2;
                }
                this.dragging = true;
                this.shipGraphic = DefaultDrawableFactory.getInstance().create(this.placingShip, this.screen.viewport, 8);
                // Re-enters with dragging now true, so the snap cell and cursor are worked out for
                // the current pointer straight away.
                onPress(i, i2);
                this.screen.viewport.reset();
            }
            return true;
        } else if (this.screen.viewport.containsPoint(i, i2)) {
            // The snap cell is the cell under the preview's top-left, not under the pointer.
            int screenToColumn2 = this.screen.viewport.screenToColumn(i - this.halfWidth);
            int screenToRow2 = this.screen.viewport.screenToRow(i2 - this.halfHeight);
            if (screenToColumn2 != this.snapCol || screenToRow2 != this.snapRow) {
                this.snapCol = screenToColumn2;
                this.snapRow = screenToRow2;
                // For a cooldown of 2 the check starts length-1 rows above the snap row, as
                // placeShip does, so the cursor matches what a drop would do. Example: length 3 at
                // snapRow 5 checks row 3.
                this.screen.activeCursor = this.placingShip.isPlaceable(this.editor, this.snapCol, this.placingShip.getCooldown() == 2 ? this.snapRow - (this.placingShip.getLength() - 1) : this.snapRow) ? this.validTexture : this.invalidTexture;
                GameScreen.refreshCursor();
            }
        } else {
            this.snapRow = -1;
            this.snapCol = -1;
        }
        this.screen.viewport.reset();
        return true;
    }

    @Override
    public final boolean onRelease(int i, int i2) {
        int screenToColumn;
        int screenToRow;
        // If another tool has taken over touch, only the drag flag is cleared.
        if (this.screen.touchHandler != this) {
            this.dragging = false;
            return false;
        } else if (this.dragging) {
            try {
                // A copy of the dragged ship is dropped at the snap cell. If the copy throws, the
                // exception is swallowed and dragging still ends.
                placeShip(this.placingShip.copy(), this.snapCol, this.snapRow);
            } catch (CloneNotSupportedException ignored) {
            }
            this.dragging = false;
            return true;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // A tap counts only after a press on an intact ship, released within 300 ms.
            if (this.pressX < 0 || currentTimeMillis - this.pressTime > 300) {
                return false;
            }
            screenToColumn = this.screen.viewport.screenToColumn(i);
            screenToRow = this.screen.viewport.screenToRow(i2);
            Cell cellAt = this.editor.cellAt(screenToColumn, screenToRow);
            // A quick tap on a ship turns it around.
            if (cellAt.hasShip()) {
                Ship ship = cellAt.getShip();
                this.editor.detachShip(ship);
                // A cooldown of 1 becomes 2; any other value becomes 1.
                int i4 = 1;
                if (ship.getCooldown() == 1) {
                    i4 = 2;
                }
                ship.resetTurns(i4);
                // Re-placed at the tapped cell under its new cooldown. When it becomes 2, the
                // start row moves up by length-1. The method still returns false.
                placeShip(ship, screenToColumn, screenToRow);
            }
            return false;
        }
    }

    private void placeShip(Ship ship, int i, int i2) {
        // For a cooldown of 2, the given row is the bottom end, so the ship starts length-1 rows
        // higher.
        int i3 = ship.getCooldown() == 2 ? i2 - (ship.getLength() - 1) : i2;
        // A failed drop shows message 6 and puts the ship back at startX, startY.
        if (!ship.placeAt(this.editor, i, i3)) {
            GameBase.getInstance().getListener().showMessage(6, false);
            ship.placeAt(this.editor, ship.startX, ship.startY);
        }
        // Whatever the outcome, selection and screen hover are cleared and the cursor is
        // refreshed.
        GameScreen.resetSelection();
        this.screen.hoverX = -1;
        this.screen.hoverY = -1;
        GameScreen.refreshCursor();
        this.screen.viewport.reset();
    }

    @Override
    public final boolean onDrag(int i, int i2) {
        // Off the board, the press state from the previous touch is left unchanged.
        if (this.screen.viewport.containsPoint(i, i2)) {
            int screenToColumn = this.screen.viewport.screenToColumn(i);
            int screenToRow = this.screen.viewport.screenToRow(i2);
            Cell cellAt = this.editor.cellAt(screenToColumn, screenToRow);
            // An empty cell, or a ship reporting isDestroyed(-1), clears the press. Otherwise the
            // time and position are recorded for the drag and tap checks.
            if (!cellAt.hasShip() || cellAt.getShip().isDestroyed(-1)) {
                this.pressY = -1;
                this.pressX = -1;
            } else {
                this.pressTime = System.currentTimeMillis();
                this.pressX = i;
                this.pressY = i2;
            }
        }
        return true;
    }

    @Override
    public final void draw(a_2 batch, float delta) {
        if (this.dragging) {
            // The strips are sized to the preview and drawn only while the snap cell is on the
            // board. The graphic itself follows the pointer, shifted by the half offsets.
            if (this.snapCol != -1) {
                int columnToScreen = this.screen.viewport.columnToScreen(this.snapCol);
                int rowToScreen = this.screen.viewport.rowToScreen(this.snapRow);
                this.screen.activeCursor.a(batch, columnToScreen, this.screen.viewport.originY, this.previewWidth, this.screen.viewport.bottomEdge - this.screen.viewport.originY);
                this.screen.activeCursor.a(batch, this.screen.viewport.originX, rowToScreen, this.screen.viewport.rightEdge - this.screen.viewport.originX, this.previewHeight);
            }
            this.shipGraphic.setPosition(this.dragOffsetX - this.halfWidth, this.dragOffsetY - this.halfHeight);
            this.shipGraphic.draw(batch, 1, delta);
        }
    }

    public final void commit() {
        // A ship still being dragged goes back to its start before the checks.
        if (this.dragging) {
            placeShip(this.placingShip, this.placingShip.startX, this.placingShip.startY);
            this.dragging = false;
        }
        // An incomplete editor shows "shipsConflictError" and restores without applying anything.
        if (!this.editor.isComplete()) {
            MessageDispatcher.showMessage(3, "shipsConflictError", false);
            restoreTool();
            return;
        }
        // Only a changed layout is copied into the session's first board. A SmokeScreen is then
        // added to that board and to the opponent, placed via handlePlacement at the last dragged
        // ship's start if there was one.
        if (!this.screen.session.getFirstBoard().matchesCells(this.editor)) {
            this.screen.session.getFirstBoard().copyFrom(this.editor);
            SmokeScreen smokeScreen = new SmokeScreen();
            if (this.placingShip != null) {
                smokeScreen.handlePlacement((BattleField) null, this.placingShip.startX, this.placingShip.startY);
            }
            ((Board2) this.screen.session.getFirstBoard()).placeSmoke(smokeScreen, smokeScreen.startX, smokeScreen.startY);
            ((RemotePlayer) this.screen.session.getOpponent()).addShip(smokeScreen);
        }
        // The match starts on the applied board before the tool swaps back.
        this.screen.startMatch();
        restoreTool();
    }

    public final void cancel() {
        // Same effect as discard: the editor's changes are dropped.
        restoreTool();
    }

    // the shuffle was called off: the board goes back as it was, nothing is applied
    public final void discard() {
        restoreTool();
    }

    private void restoreTool() {
        // Toggles silence again only if the constructor toggled it.
        if (this.soundOn) {
            GameBase.getInstance().getOptionsMenu().toggleSilence();
        }
        this.screen.toolMode = 1;
        this.editor.setMode(0);
        // The saved board is made active again in mode 0 and applied with false, in place of the
        // editor.
        this.screen.field = this.savedTool;
        this.screen.activeBoard = (ShipBoard) this.screen.field;
        this.screen.field.setMode(0);
        this.screen.applyBoard(this.screen.field, false);
        AssetPaths.Distances.requestRepaint();
        // Touch returns to a freshly initialised ShipSelectTool.
        this.screen.touchHandler = new ShipSelectTool(this.screen);
        this.screen.touchHandler.init();
    }
}
