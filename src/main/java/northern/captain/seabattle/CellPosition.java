/*
 * Pairs a board cell with its screen position. x and y are computed once from game.viewport in the
 * constructor and do not follow later viewport changes.
 */
package northern.captain.seabattle;

public final class CellPosition {
    final GameScreen game;
    public int col;
    public int row;
    public int x;
    public int y;

    public CellPosition(GameScreen gameScreen, int i, int i2) {
        this.game = gameScreen;
        this.col = i;
        this.row = i2;
        this.x = gameScreen.viewport.columnToScreen(this.col);
        this.y = gameScreen.viewport.rowToScreen(this.row);
    }
}
