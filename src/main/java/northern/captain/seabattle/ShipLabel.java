/*
 * Draws one labelled row of a BattleScreen. For each ship size from Ship.MIN_RANGE up, it draws a
 * count digit when the value is 0 to 4, a ship actor when isLarge is set, and a red line where the
 * count is zero. It then draws the label text under a cached transform and the board's ship count
 * in red. draw tints the screen's shared text colours with cAlpha and sets them back to 1.0 before
 * it returns.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.math.Matrix4;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.Ship;

final public class ShipLabel {
    int[] randomOffsets = new int[Ship.DEFAULT_HEALTH];
    String label = null;
    Board ship = null;
    int offsetX = 0;
    int offsetY = 0;
    int size = 0;
    int column = 0;
    int[] hits = null;
    boolean isLarge = false;
    Matrix4 transformMatrix = null;
    Matrix4 savedMatrix = null;
    final BattleScreen game;

    public ShipLabel(BattleScreen game, int[] hits, int size, int column, int offsetX, String label, Board ship) {
        this.game = game;
        this.ship = ship;
        // A 20-character name keeps only its first 16 characters.
        this.label = label.length() > 16 ? label.substring(0, 16) : label;
        this.offsetX = offsetX;
        this.offsetY = game.textY;
        this.size = size;
        this.column = column;
        this.hits = hits;
        // True for sizes up to 2, and only then does draw place ship actors.
        isLarge = size < 3;
        for (int i = 0; i < randomOffsets.length; i++) {
            randomOffsets[i] = game.random.nextInt(Ship.DEFAULT_HEALTH) - 2;
        }
    }

    final void draw(a_2 batch, float cAlpha) {
        int cellX = game.assets.cellX(size);
        int textX = cellX + game.assets.cellWidth / 3;
        int x_offset = game.assets.cellX(column);
        game.assets.cellX(column + 2);
        int width = game.assets.cellWidth;
        game.normalTextColor.x = cAlpha;
        game.normalText.a(game.normalTextColor);
        game.normalText.a(1.0f);
        float shipWidth = game.assets.getShipActor(Ship.DEFAULT_HEALTH - 1).f() / 2.0f;
        float shipOffsetX = textX + shipWidth;
        for (int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; i++) {
            // Rows are taken in reverse: if DEFAULT_HEALTH were 5, i = 4 would use rowOffsets[0]
            // and i = 1 would use rowOffsets[3].
            int y_offset = game.assets.rowOffsets[Ship.DEFAULT_HEALTH - i - 1];
            if (isLarge) {
                ab shipActor = game.assets.getShipActor(i);
                shipActor.b(shipOffsetX - shipActor.f() / 2.0f, ((float) (game.assets.cellHeight / 2)) + ((float) y_offset));
                shipActor.a(batch, cAlpha);
            }
            int hitValue = hits[i];
            // The hits array needs at least DEFAULT_HEALTH entries; values outside 0 to 4 would
            // overrun digitLabels, so they draw no digit.
            if (hitValue >= 0 && hitValue < 5) {
                game.normalText.a(batch, BattleScreen.digitLabels[hits[i]], textX, y_offset);
                game.normalText.a(batch, BattleScreen.digitLabels[hits[i]], textX + 1, y_offset - 1);
            }
            if (hitValue == 0) {
                game.redLine.b(x_offset, y_offset - game.assets.cellHeight);
                game.redLine.a(batch, cAlpha);
            }
        }
        // the label transform is built once from the batch's matrix on first draw
        if (transformMatrix == null) {
            savedMatrix = new Matrix4(batch.f());
            transformMatrix = new Matrix4(savedMatrix);
            transformMatrix
                    .a(offsetX, offsetY, 0.0f)
                    .b();
        }
        // savedMatrix is restored right after the label, so later draws in the batch are not
        // shifted.
        batch.b(transformMatrix);
        game.normalText.a(batch, label, 0.0f, 0.0f);
        batch.b(savedMatrix);
        int d_off = game.assets.rowOffsets[4];
        // With textX 100 and a cell width of 40, size 4 puts the count at 40 and size 2 puts it at
        // 140.
        int d_offX = size > 3 ? textX - width * 3 / 2 : textX + width;
        int shipCount = ship != null ? ship.getShipCount() : 0;
        game.redTextColor.x = cAlpha ;
        game.redText.a(game.redTextColor);
        game.redText.a(0.8f);
        game.redText.a(batch, Integer.toString(shipCount), d_offX, d_off);
        game.redText.a(1.0f);
        game.redTextColor.x = 1.0f;
        game.redText.a(game.redTextColor);
        game.normalTextColor.x = 1.0f;
        game.normalText.a(game.normalTextColor);
    }

}
