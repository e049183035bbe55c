/*
 * Holds one ship drag on the placement field: the pointer position, the ship's pixel box and grab
 * offset (all set by the owning screen), and the field cell under the ship. The screen updates the
 * pointer and cell as the pointer moves, and drawDrag paints the column and row highlights before
 * the ship.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.render.Drawable;

public class ShipDrag {
    /**
     * This is the distance from the ship's drawn corner back to the pointer, so the ship keeps its
     * grab point under the finger.
     */
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public Drawable shipView;
    int pointerX;
    int pointerY;
    final ShipPlacementScreen owner;
    /**
     * Column and row under the ship, or -1 for both when it is off the field.
     */
    public int cellX;
    public int cellY;

    public ShipDrag(ShipPlacementScreen shipPlacementScreen) {
        this.owner = shipPlacementScreen;
        this.cellX = -1;
        this.cellY = -1;
    }

    public final void reset() {
        this.cellY = -1;
        this.cellX = -1;
    }

    public void finish() {
    }

    public final void drawDrag(com.badlogic.gdx.graphics.g2d.a_2 batch, float delta) {
        // The highlights appear only over the field, clamped to its right and bottom edges, while
        // the ship is drawn either way.
        if (this.cellX != -1) {
            int x = this.owner.viewport
                    .columnToScreen(this.cellX);
            int y = this.owner.viewport
                    .rowToScreen(this.cellY)
                    + this.owner.layout.topDeltaY;
            // keep the column and row highlights inside the field
            if (x + this.width > this.owner.viewport.rightEdge) {
                x = (this.owner.viewport.rightEdge
                        - this.width) - 1;
            }
            this.owner.cursor.a(batch,
                    x, this.owner.viewport.originY
                            + this.owner.layout.topDeltaY,
                    this.width, this.owner.viewport.bottomEdge
                            - this.owner.viewport.originY);
            if (y + this.height > this.owner.viewport.bottomEdge) {
                y = (this.owner.viewport.bottomEdge
                        - this.height) - 1;
            }
            this.owner.cursor.a(batch,
                    this.owner.viewport.originX, y,
                    this.owner.viewport.rightEdge
                            - this.owner.viewport.originX,
                    this.height);
        }
        // Uses the screen's current dragger view, placed at the pointer minus the grab offset.
        this.owner.dragger.shipView.setPosition(
                this.pointerX - this.offsetX,
                this.pointerY - this.offsetY);
        this.owner.dragger.shipView.draw(batch, 1, delta);
    }
}
