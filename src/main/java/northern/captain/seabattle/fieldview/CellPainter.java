/*
 * Paints one slot's tile: the backdrop at the tile's corner, one ship-cell image per ship segment
 * and, unless the owner's drawMode is 3, a plate with a label. Work happens only while its dirty
 * flag is set; a call with a null batch just records the placement and index and sets that flag
 * for the next call that brings a batch.
 */
package northern.captain.seabattle.fieldview;

import java.util.List;

import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.ui.style.FontSettings;

public final class CellPainter {
	protected ShipPlacement placement;
	protected int index;
	final BattleField owner;
	/**
	 * Starts true so the first call with a batch always paints.
	 */
	protected boolean dirty;

	public CellPainter(BattleField field) {
		this.owner = field;
		this.dirty = true;
	}

	public final void draw(com.badlogic.gdx.graphics.g2d.a_2 batch,
			ShipPlacement placement, int index) {
		this.placement = placement;
		this.index = index;
		if (batch == null) {
			this.dirty = true;
		} else if (this.dirty) {
			int regionX = this.owner.cellRegions[index].q();
			int regionY = this.owner.cellRegions[index].r();
			this.owner.backdrop.b(regionX, regionY);
			this.owner.backdrop.d(0.0F, 0.0F);
			this.owner.backdrop.b(1.0F, 1.0F,
					1.0F, 1.0F);
			this.owner.backdrop.a(batch);
			if (!placement.isEmpty()) {
				// Segment images are 3 units smaller than a layout cell each way and start 1 unit
				// in, so with cellWidth 20 a horizontal ship covers 1-18, then 21-38 past its
				// start cell, leaving 3-unit gaps.
				int boardCols = this.owner.layout.cellWidth - 3;
				int boardRows = this.owner.layout.cellHeight - 3;

				for (Ship sh : (List<Ship>) placement.ships) {
					int c = sh.getOrientation();
					int xborder = this.owner.layout
							.columnToScreen(sh.startX)
							+ regionX + 1;
					int yborder = this.owner.layout
							.rowToScreen(sh.startY)
							+ regionY + 1;

					// sh.phase sets how many segment images are drawn for this ship.
					for (int cell = 0; cell < sh.phase; ++cell) {
						int cellX;
						int cellY;
						// orientation 1 runs along x, otherwise along decreasing y
						if (c == 1) {
							cellX = cell
									* this.owner.layout.cellWidth
									+ xborder;
							cellY = yborder;
						} else {
							cellY = yborder - cell
									* this.owner.layout.cellHeight;
							cellX = xborder;
						}
						batch.a(this.owner.cellRegion,
								cellX, cellY, boardCols,
								boardRows);
					}
				}
			}

			if (this.owner.drawMode != 3) {
				// The text anchors at column 5, row 8 plus paddingY, and the plate at column 5,
				// row 9; each is moved back by half of fr.a and fr.b, or of the plate's e() and
				// f().
				int textX = regionX
						+ this.owner.layout.columnToScreen(5);
				int textY = regionY
						+ this.owner.layout
								.rowToScreen(8)
						+ this.owner.layout.paddingY;
				int plateX = regionX
						+ this.owner.layout.columnToScreen(5);
				int plateY = regionY
						+ this.owner.layout
								.rowToScreen(9);
				String extra;
				// Mode 1 with ships shows the extra count in labelColor; otherwise it shows "N"
				// and the slot index, such as "N2", in the default colour.
				if (this.owner.drawMode == 1
						&& !placement.isEmpty()) {
					extra = Integer
							.toString(placement.extra);
					this.owner.font
							.a(this.owner.labelColor);
				} else {
					extra = "N" + this.index;
					this.owner.font
							.a(FontSettings.instance
									.getDefaultColor());
				}

				com.badlogic.gdx.graphics.g2d.f fr = this.owner.font
						.a(extra);
				textX -= (int) (fr.a / 2.0F);
				textY -= (int) (fr.b / 2.0F);
				plateX = (int) (plateX - this.owner.plate
						.e() / 2.0F);
				plateY = (int) (plateY - this.owner.plate
						.f() / 2.0F);
				this.owner.plate.b(plateX,
						plateY);
				this.owner.plate.a(batch);
				this.owner.font.a(batch, extra,
						textX, textY);
			}

			this.dirty = false;
		}

	}
}
