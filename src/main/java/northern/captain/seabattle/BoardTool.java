/*
 * Base for the touch tools that GameScreen swaps in as touchHandler. It holds the cell size and
 * the hovered cell. When a cell is hovered, draw paints a crosshair with game.activeCursor: a
 * strip one cell wide over the board's full height, and a strip one cell high over its full width.
 * init must run before draw so that the cell sizes are set.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.graphics.g2d.a_2;

public abstract class BoardTool {
    public int cellWidth;
    public int cellHeight;
    /**
     * -1 in hoverCol means nothing is hovered, and draw paints nothing.
     */
    public int hoverCol;
    public int hoverRow;
    final GameScreen game;

    public BoardTool(GameScreen gameScreen) {
        this.game = gameScreen;
        this.hoverCol = -1;
        this.hoverRow = -1;
    }

    public void init() {
        this.cellWidth = this.game.viewport.cellWidth;
        this.cellHeight = this.game.viewport.cellHeight;
    }

    public void draw(a_2 batch, float delta) {
        if (this.hoverCol >= 0) {
            int columnToScreen = this.game.viewport.columnToScreen(this.hoverCol);
            int rowToScreen = this.game.viewport.rowToScreen(this.hoverRow);
            // Vertical strip from originY to bottomEdge at the hovered column, then horizontal
            // strip from originX to rightEdge at the hovered row.
            this.game.activeCursor.a(batch, columnToScreen, this.game.viewport.originY, this.cellWidth, this.game.viewport.bottomEdge - this.game.viewport.originY);
            this.game.activeCursor.a(batch, this.game.viewport.originX, rowToScreen, this.game.viewport.rightEdge - this.game.viewport.originX, this.cellHeight);
        }
    }

    public boolean hasPendingShips() {
        // True while GameScreen.moveQueue still has entries.
        return !this.game.moveQueue.isEmpty();
    }

    // Called while the pointer is dragged.
    public abstract boolean onPress(int x, int y);

    // Called when the pointer is released.
    public abstract boolean onRelease(int x, int y);

    // Called when the pointer goes down.
    public abstract boolean onDrag(int x, int y);
}
