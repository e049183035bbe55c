/*
 * Default touch tool for play. Pointer-down and drag track the hovered cell and pick the cursor:
 * cursorWarn3 for cells with flag 8 or 4, otherwise cursorNormal in shootMode and cursorWarn2
 * outside it. Release clears the hover. It then acts only when inside the board with input enabled
 * and either no move in progress or the last move more than 800 ms ago: in shootMode it calls
 * handleTouch with the cell, otherwise notifyHandler.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.ui.AssetPaths;

public final class ShipSelectTool extends BoardTool {
    final GameScreen screen;

    public ShipSelectTool(GameScreen gameScreen) {
        super(gameScreen);
        this.screen = gameScreen;
    }

    @Override
    public final boolean onDrag(int i, int i2) {
        GameScreen gameScreen;
        // Pointer-down always updates the hover inside the board, even on the same cell.
        if (this.screen.viewport.containsPoint(i, i2)) {
            this.hoverCol = this.screen.viewport.screenToColumn(i);
            this.hoverRow = this.screen.viewport.screenToRow(i2);
            Cell cellAt = this.screen.field.cellAt(this.hoverCol, this.hoverRow);
            if (cellAt.hasFlag(8) || cellAt.hasFlag(4)) {
                gameScreen = this.screen;
                gameScreen.activeCursor = gameScreen.cursorWarn3;
            } else {
                gameScreen = this.screen;
                gameScreen.activeCursor = gameScreen.shootMode ? gameScreen.cursorNormal : gameScreen.cursorWarn2;
            }
            AssetPaths.Distances.requestRepaint();
        }
        // True keeps the drag and release events coming.
        return true;
    }

    @Override
    public final boolean onPress(int i, int i2) {
        if (this.screen.viewport.containsPoint(i, i2)) {
            int screenToColumn = this.screen.viewport.screenToColumn(i);
            int screenToRow = this.screen.viewport.screenToRow(i2);
            // While dragging, work is done only on a change of cell. The cursor is refreshed
            // before the new one is chosen.
            if (screenToColumn != this.hoverCol || screenToRow != this.hoverRow) {
                this.hoverCol = screenToColumn;
                this.hoverRow = screenToRow;
                GameScreen.refreshCursor();
                Cell cellAt = this.screen.field.cellAt(screenToColumn, screenToRow);
                GameScreen gameScreen;
                if (cellAt.hasFlag(8) || cellAt.hasFlag(4)) {
                    gameScreen = this.screen;
                    gameScreen.activeCursor = gameScreen.cursorWarn3;
                } else {
                    gameScreen = this.screen;
                    gameScreen.activeCursor = gameScreen.shootMode ? gameScreen.cursorNormal : gameScreen.cursorWarn2;
                }
                AssetPaths.Distances.requestRepaint();
            }
        }
        return false;
    }

    @Override
    public final boolean onRelease(int i, int i2) {
        // paused follows the options' extra setting on every release, even off the board.
        this.screen.paused = GameBase.getInstance().getOptionsMenu().isExtraEnabled();
        this.hoverRow = -1;
        // Clearing the hover removes the crosshair once the pointer lifts.
        this.hoverCol = -1;
        if (this.screen.viewport.containsPoint(i, i2) && this.screen.inputEnabled) {
            int screenToColumn = this.screen.viewport.screenToColumn(i);
            int screenToRow = this.screen.viewport.screenToRow(i2);
            // Example: with a move in progress made 500 ms ago the touch is ignored; at 900 ms it
            // is handled.
            if (System.currentTimeMillis() - this.screen.lastMoveTime > 800 || !this.screen.moveInProgress) {
                if (this.screen.shootMode) {
                    this.screen.handleTouch(screenToColumn, screenToRow);
                } else {
                    this.screen.notifyHandler();
                }
            }
            AssetPaths.Distances.requestRepaint();
        }
        return false;
    }
}
