/*
 * Touch tool that places one item covering a footprint of two by two cells. While the pointer is
 * dragged, the hovered cell is found from the pointer shifted by half the footprint, so the
 * pointer sits at the footprint's centre. A crosshair that wide is drawn. On release, touch goes
 * back to a new ShipSelectTool, and a ship from ShipFactory.createShip(8, 1) is placed on
 * game.field if the pointer is over the board.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.ui.AssetPaths;

public final class RadarTool extends BoardTool {
    protected int widthScale;
    protected int heightScale;
    public ab radarIcon;
    protected int offsetY;
    protected int offsetX;
    protected int dragX;
    protected int dragY;
    final GameScreen game;

    public RadarTool(GameScreen gameScreen) {
        super(gameScreen);
        // Footprint scale factors that init applies to the viewport cell size.
        this.widthScale = 2;
        this.heightScale = 2;
        this.game = gameScreen;
    }

    @Override
    public final void init() {
        // Example: a viewport cellWidth of 30 gives cellWidth 60 and offsetX 30.
        this.cellWidth = this.game.viewport.cellWidth * this.widthScale;
        this.cellHeight = this.game.viewport.cellHeight * this.heightScale;
        this.radarIcon = this.game.game.getSprite(this.game.atlas, "v3_arm_icon_radar_sm");
        this.offsetY = this.cellHeight / 2;
        this.offsetX = this.cellWidth / 2;
    }

    @Override
    public final boolean onDrag(int i, int i2) {
        // Returning true on pointer down keeps the drag and release events coming.
        return true;
    }

    @Override
    public final void draw(a_2 batch, float delta) {
        if (this.hoverCol >= 0) {
            int columnToScreen = this.game.viewport.columnToScreen(this.hoverCol);
            int rowToScreen = this.game.viewport.rowToScreen(this.hoverRow);
            this.game.activeCursor.a(batch, columnToScreen, this.game.viewport.originY, this.cellWidth, this.game.viewport.bottomEdge - this.game.viewport.originY);
            this.game.activeCursor.a(batch, this.game.viewport.originX, rowToScreen, this.game.viewport.rightEdge - this.game.viewport.originX, this.cellHeight);
        }
    }

    @Override
    public final boolean onPress(int i, int i2) {
        // Shifts to the footprint's top-left. Example: with offsetX 30 and pointer x 100, the
        // column is taken from x 70. The board test below still uses the unshifted point.
        this.dragX = i - this.offsetX;
        this.dragY = i2 - this.offsetY;
        if (this.game.viewport.containsPoint(i, i2)) {
            int screenToColumn = this.game.viewport.screenToColumn(this.dragX);
            int screenToRow = this.game.viewport.screenToRow(this.dragY);
            // Only a change of cell refreshes the cursor and resets it to cursorNormal.
            if (screenToColumn != this.hoverCol || screenToRow != this.hoverRow) {
                this.hoverCol = screenToColumn;
                this.hoverRow = screenToRow;
                GameScreen.refreshCursor();
                this.game.activeCursor = this.game.cursorNormal;
            }
        } else {
            // Off the board the hover is cleared, so draw shows nothing.
            this.hoverRow = -1;
            this.hoverCol = -1;
        }
        this.game.viewport.reset();
        return false;
    }

    @Override
    public final boolean onRelease(int i, int i2) {
        boolean placed = true;
        // Touch goes back to selection before placement, so the tool switches whether or not the
        // item is placed.
        this.game.touchHandler = new ShipSelectTool(this.game);
        this.game.touchHandler.init();
        this.dragX = i - this.offsetX;
        this.dragY = i2 - this.offsetY;
        if (this.game.viewport.containsPoint(i, i2)) {
            // Uses the last hovered column, and the hovered row minus one, rather than the release
            // point. The result of placeAt is not checked.
            ShipFactory.getInstance().createShip(8, 1).placeAt((GameBoard) this.game.field, this.hoverCol, this.hoverRow - 1);
        } else {
            // Released off the board: message 6 is shown and false is returned.
            GameBase.getInstance().getListener().showMessage(6, false);
            placed = false;
        }
        return placed;
    }
}
