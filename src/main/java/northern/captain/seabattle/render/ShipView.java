/*
 * Drawable for one ship on a FieldRenderer board. The constructor builds a ship sprite from the
 * board's cell region, a shadow from the "semiblue3" atlas image matched to the ship sprite's
 * size, and an optional marker. draw finds the screen point from the ship's start cell unless
 * setPosition gave one. When the ship is visible or damaged it sets up shadow, ship and marker for
 * one of two orientations. It then places a hit sprite on each destroyed segment.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.ab;

import java.util.Random;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public final class ShipView
  implements Drawable
{
  public Ship ship;
  protected FieldRenderer board;
  public boolean visible = true;
  /**
   * -1 in either coordinate means no fixed position, and draw works the point out from the ship.
   */
  public int posX = -1;
  public int posY = -1;

  /**
   * Three times the ship's status, used to choose the board's shot sprite for segments; status 2
   * gives 6.
   */
  protected int slotSize = 0;
  protected int margin = 0;
  ab shipSprite;
  ab shadowSprite;
  ab markerSprite;
  protected static final Random random = new Random();

  @Override public final Ship getModel() { return this.ship; }
  @Override public final void setModel(Ship ship) { this.ship = ship; }
  @Override public final void setSprite(ab sprite) { }
  @Override public final void setVisible(boolean visible) { this.visible = visible; }
  @Override public final Object clone() throws CloneNotSupportedException { return super.clone(); }
  @Override public final void setPosition(int x, int y) { this.posX = x; this.posY = y; }

  @Override
  public final void draw(com.badlogic.gdx.graphics.g2d.a_2 batch, int z, float alpha) {
    // With alpha 1 the ship gets 0.3 and the shadow 0.8; a marker gets 0.3, or 0.18 when the ship
    // is hidden.
    float shipAlpha = alpha * 0.3F;
    // When dir is false the start row is moved to the ship's last cell: a 4-long ship starting on
    // row 2 uses row 5.
    boolean dir = (this.ship.phase == 1) || (this.ship.getCooldown() == 1);
    int x;
    int y; if ((this.posX == -1) || (this.posY == -1)) {
      x = this.ship.getStartX();
      y = this.ship.getStartY() + (dir ? 0 : this.ship.getLength() - 1);
      x = this.board.columnToScreen(x);
      y = this.board.rowToScreen(y);
    } else {
      x = this.posX;
      y = this.posY;
    }

    // A hidden ship is still drawn once it is damaged.
    if ((this.visible) || (this.ship.isDamaged())) {
      this.shipSprite.b(x, y);
      this.shadowSprite.b(x, y);
      // The marker is handled only when the board gave one and the setting allows it.
      boolean showMarker = GameBase.getInstance().getSettings().isMarkerShown();

      if (dir) {
        this.shadowSprite.c(-this.board.paddingY, this.shipSprite.e() - this.board.paddingX);
        this.shadowSprite.c(-90.0F);
        this.shadowSprite.a(batch, 0.8F * alpha);

        this.shipSprite.c(-this.board.paddingY, this.shipSprite.e() - this.board.paddingX);
        this.shipSprite.c(-90.0F);
        this.shipSprite.a(batch, shipAlpha);

        if ((this.markerSprite != null) && (showMarker)) {
          this.markerSprite.c(-90.0F);
          // The marker offset is half the ship sprite minus half the marker, less the board
          // padding, with the two sprite dimensions swapped compared with the other branch.
          this.markerSprite.b(x + this.shipSprite.f() / 2.0F - this.markerSprite.f() / 2.0F - this.board.paddingY, y + this.shipSprite.e() / 2.0F + this.markerSprite.e() / 2.0F - this.board.paddingX);
          this.markerSprite.a(batch, this.visible ? shipAlpha : 0.6F * shipAlpha);
        }
      }
      else {
        this.shadowSprite.c(0.0F);
        this.shadowSprite.c(-this.board.paddingX, -this.board.paddingY);
        this.shadowSprite.a(batch, 0.8F * alpha);

        this.shipSprite.c(0.0F);
        this.shipSprite.c(-this.board.paddingX, -this.board.paddingY);
        this.shipSprite.a(batch, shipAlpha);

        if ((this.markerSprite != null) && (showMarker)) {
          this.markerSprite.c(0.0F);
          this.markerSprite.b(x + this.shipSprite.e() / 2.0F - this.markerSprite.e() / 2.0F - this.board.paddingY, y - this.shipSprite.f() / 2.0F + this.markerSprite.f() / 2.0F - this.board.paddingX);
          this.markerSprite.a(batch, this.visible ? shipAlpha : 0.6F * shipAlpha);
        }
      }

    }

    // Hit markers on the ship's segments
    if ((!this.ship.isDamaged()) || (this.markerSprite == null)) {
      // Segment sprites are placed when the ship is not damaged or has no marker. Along x the step
      // is one cell to the right. Otherwise y first moves down by length-1 cells and the step is
      // -1: with length 3, cell 40 and y 100, segments sit at 180, 140 and 100 before padding.
      int cellSize = this.board.cellHeight;
      int length = this.ship.getLength();
      int stepX;
      int stepY;
      if (dir) {
        stepX = 1;
        stepY = 0;
      } else {
        stepY = -1;
        y += (length - 1) * cellSize;
        stepX = 0;
      }

      // One sprite is fetched and reused for every destroyed segment.
      ab hitSprite = this.board.shotSprite(this.slotSize);
      hitSprite.d(0.0F, 0.0F);

      for (int index = 0; index < length; index++) {
        if (this.ship.isDestroyed(index)) {
          int hitY = index * cellSize * stepY + y - this.board.paddingY;
          hitSprite.b(index * cellSize * stepX + x - this.board.paddingX, hitY);
          hitSprite.a(batch, shipAlpha);
        }
      }
    }
  }

  public ShipView(Ship ship, FieldRenderer board)
  {
    // The ship sprite is sized by AssetPaths.Distances.scale applied to its own two dimensions.
    this.shipSprite = new ab(board.cellRegion(ship));
    this.shipSprite.a(AssetPaths.Distances.scale(this.shipSprite.e()), AssetPaths.Distances.scale(this.shipSprite.f()));
    this.shipSprite.d(0.0F, 0.0F);
    this.shadowSprite = AssetPaths.Distances.createSprite(FontSettings.instance.getAtlas(), "semiblue3");
    this.shadowSprite.d(0.0F, 0.0F);
    this.shadowSprite.a(this.shipSprite.e(), this.shipSprite.f());
    // The board may return null for this ship; draw then skips every marker step.
    this.markerSprite = board.shipSprite(ship);
    if (this.markerSprite != null) {
      this.markerSprite = new ab(this.markerSprite);
      this.markerSprite.d(0.0F, 0.0F);
    }
    this.ship = ship;
    this.board = board;
    // ship and board are read from the parameters above and stored only here; slotSize and margin
    // derive from them.
    this.slotSize = (ship.getStatus() * 3);
    this.margin = this.board.getMode();
  }
}
