/*
 * Draws a FlexibleShip with three sprites built in the constructor: the main ship image scaled
 * through the asset distances, a highlight from shot sprite 24, and an extra sprite made only when
 * the renderer has one for the ship. In mode 1 the body is drawn when visible or damaged, with the
 * extra sprite placed by halving both sprites' measurements and dimmed to 0.6 when hidden. Shot
 * sprite 9 then marks each destroyed cell. In the other modes the highlight is drawn once for each
 * decoded cell entry.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.scores.Ship;

public final class ShipDrawer implements Drawable
{
	protected FlexibleShip model;
	protected FieldRenderer view;
	protected int	cursorX	= -1;
	protected int	cursorY	= -1;
	/**
	 * Starts at 3 and is replaced by the renderer's mode in the constructor.
	 */
	protected int size = 3;
	protected boolean visible = true;
	ab mainSprite;
	ab highlightSprite;
	ab extraSprite;
	
	public ShipDrawer(Ship model, FieldRenderer view)
	{
		this.view = view;
		// The cast means any Ship handed in must be a FlexibleShip, or construction fails with
		// ClassCastException; setModel has the same rule.
		this.model = ((FlexibleShip)model);
		this.mainSprite = new ab(view.cellRegion(model));
		this.mainSprite.a(AssetPaths.Distances.scale(this.mainSprite.e()), AssetPaths.Distances.scale(this.mainSprite.f()));
		this.mainSprite.d(0.0F, 0.0F);
		this.highlightSprite = new ab(view.shotSprite(24));
		this.highlightSprite.d(0.0F, 0.0F);
		this.highlightSprite.e(1.0F, 1.0F);
		this.size = view.getMode();
		this.extraSprite = view.shipSprite(model);
		// The renderer may return null here; only a non-null result has a new sprite built from
		// it.
		if (this.extraSprite != null)
		{
			this.extraSprite = new ab(this.extraSprite);
			this.extraSprite.d(0.0F, 0.0F);
		}
	}

	@Override
	public final Ship getModel() {
		return this.model;
	}

	@Override
	public final void setPosition(int dx, int dy){
		this.cursorX = dx;
		this.cursorY = dy;
	}

	// mode 1 draws the whole ship with its hits, other modes mark each encoded cell
	@Override
	public final void draw(a_2 batch, int mode, float alpha)
	{
		if (mode == 1)
		{
			// Cooldown 1 anchors at the start row and takes the -90 branch; any other value
			// anchors length - 1 rows further along.
			boolean useVisited = this.model.getCooldown() == 1;
			int x;
			int y;
			if ((this.cursorX != -1) && (this.cursorY != -1))
			{
				x = this.cursorX;
				y = this.cursorY;
			}
			else
			{
				int offsetX = this.model.getStartX();
				int offsetY = this.model.getStartY();
				int delta = 0;
				// For example, start row 2 with length 4 and cooldown other than 1 converts row 5
				// to screen space.
				if (!useVisited)
					delta = this.model.getLength() - 1;
				int length = offsetY + delta;
				x = this.view.columnToScreen(offsetX);
				y = this.view.rowToScreen(length);
			}
			// A hidden ship still shows its body once damaged, with the extra sprite at 0.6 of the
			// alpha.
			if ((this.visible) || (this.model.isDamaged()))
			{
				this.mainSprite.b(x, y);
				if (useVisited)
				{
					this.mainSprite.c(-view.paddingX, this.mainSprite.e() - view.paddingY);
					this.mainSprite.c(-90.0F);
					this.mainSprite.a(batch, alpha);
					if (this.extraSprite != null)
					{
						this.extraSprite.c(-90.0F);
						float overlayX = x + this.mainSprite.f() / 2.0F - this.extraSprite.f() / 2.0F;
						float overlayY = y + this.mainSprite.e() / 2.0F + this.extraSprite.e() / 2.0F;
						this.extraSprite.b(overlayX - view.paddingX, overlayY - view.paddingY);
						this.extraSprite.a(batch, this.visible ? alpha : alpha * 0.6F);
					}
				}
				else
				{
					this.mainSprite.c(0.0F);
					this.mainSprite.c(-view.paddingY, -this.view.paddingX);
					this.mainSprite.a(batch, alpha);
					if (this.extraSprite != null)
					{
						this.extraSprite.c(0.0F);
						float overlayX = x + this.mainSprite.e() / 2.0F - this.extraSprite.e() / 2.0F;
						float overlayY = y - this.mainSprite.f() / 2.0F + this.extraSprite.f() / 2.0F;
						this.extraSprite.b(overlayX - view.paddingX, overlayY - view.paddingY);
						this.extraSprite.a(batch, this.visible ? alpha : alpha * 0.6F);
					}
				}
			}
			// In the non-cooldown layout with length 4 and cellHeight 30, yDelta is 90, so
			// destroyed cell i is stamped at baseY + 90 - 30*i from the anchor; in the cooldown-1
			// layout cell i moves 30*i along x instead.
			int step = this.view.cellHeight;
			int length = this.model.getLength();
			
			int xStep = useVisited ? 1 : 0;
			int yStep = useVisited ? 0 : -1;
			int yDelta = useVisited ? 0 : (length - 1) * step;
			int baseY = y + yDelta;
			int baseX = x;

			ab blood = this.view.shotSprite(9);
			blood.d(0.0F, 0.0F);
			// Hit marks are drawn for each index isDestroyed reports, even when the body was
			// skipped as hidden and undamaged.
			for (int i = 0; i < length; i++)
				if (this.model.isDestroyed(i)) {
					int cellY = i * step * yStep + baseY - this.view.paddingX;
					int cellX = i * step * xStep + baseX - this.view.paddingY;
					blood.b(cellX, cellY);
					blood.a(batch, alpha);
				}
		}
		else
		{
			int[] cells = this.model.getCells();
			for (int i = 0; i < cells.length; i++)
			{
				int cell = cells[i];
				// The first non-positive entry ends the list; return leaves the whole draw, not
				// just the loop.
				if (cell <= 0)
				{
					return;
				}
				// Each entry packs orientation, column and row, unpacked by FlexibleShip;
				// orientation 1 uses its own row, others shift the row by length - 1 before
				// conversion.
				int orientation = FlexibleShip.decodeOrientation(cell);
				int column = FlexibleShip.decodeColumn(cell);
				int row = FlexibleShip.decodeRow(cell);
				boolean vertical = orientation == 1;
				int screenX = this.view.columnToScreen(column);
				int screenY = this.view.rowToScreen((vertical ? 0 : this.model.getLength() - 1) + row);
				
				this.highlightSprite.b(screenX, screenY);
				if (vertical) {
					this.highlightSprite.c(-this.view.paddingX, this.highlightSprite.e() - this.view.paddingY);
					this.highlightSprite.c(-90.0F);
					this.highlightSprite.a(batch, alpha);
					// Set back to 0 after the -90 branch so the next entry starts from the same
					// setting whichever branch it takes.
					this.highlightSprite.c(0.0F);
				}else {
					this.highlightSprite.c(0.0F);
					this.highlightSprite.c(-this.view.paddingY, -this.view.paddingX);
					this.highlightSprite.a(batch, alpha);
				}
			}
		}
	}

	@Override
	public final void setSprite(ab sprite) { }

	@Override
	public final void setModel(Ship model)
	{
		this.model = ((FlexibleShip)model);
	}
	
	@Override
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}
}
