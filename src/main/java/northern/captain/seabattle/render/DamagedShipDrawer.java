/*
 * Draws a damaged-style ship, and only when its variant is 1. The anchor is the point given
 * through setPosition or, when none is set, the ship's start cell converted to screen space. A
 * ship with a non-negative status is drawn as one sprite, with alpha cut to 0.3 of the given value
 * once damaged. Otherwise each cell gets a shot sprite, 9 for destroyed cells and 6 for the rest,
 * and only when the ship is damaged.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public final class DamagedShipDrawer extends MarkedShipDrawer
{
	public DamagedShipDrawer(Ship model, FieldRenderer view)
	{
		super(model, view);
	}

	@Override
	public final void draw(a_2 batch, int mode, float alpha)
	{
		if (this.model.variant == 1)
		{
			// Cooldown 1 selects the layout whose cells advance along x and takes the -90 branch;
			// any other value steps the cells down from a shifted row.
			int vertical = this.model.getCooldown() == 1 ? 1 : 0;
			int offsetX;
			int offsetY;
			if ((this.cellX != -1) && (this.cellY != -1))
			{
				offsetX = this.cellX;
				offsetY = this.cellY;
			}
			else
			{
				offsetX = this.model.getStartX();
				offsetY = this.model.getStartY();

				offsetX = this.view.columnToScreen(offsetX);
				// Here the length-1 offset is added in rows before converting the row, like the
				// row shift used elsewhere.
				offsetY = this.view.rowToScreen(offsetY + (vertical != 0 ? 0 : this.model.getLength() - 1));
			}
			// a ship with a status is drawn whole, dimmed once damaged; otherwise only its cells are marked
			if (this.model.getStatus() >= 0)
			{
				float damageAlpha = 1.0F;
				if (this.model.isDamaged())
					damageAlpha = 0.3F;
				this.mainSprite.b(offsetX, offsetY);
				if (vertical != 0)
				{
					this.mainSprite.c(-this.view.paddingX, this.mainSprite.e() - this.view.paddingY);
					this.mainSprite.c(-90.0F);
					this.mainSprite.a(batch, alpha * damageAlpha);
				}
				else
				{
					this.mainSprite.c(0.0F);
					this.mainSprite.c(-this.view.paddingY, -this.view.paddingX);
					this.mainSprite.a(batch, alpha * damageAlpha);
				}
				return;
			}
			int step = this.view.cellHeight;
			int length = this.model.getLength();
			int yStep = vertical != 0 ? 0 : -1;
			int xStep = vertical != 0 ? 1 : 0;
			// With length 3 and cellHeight 40 in the non-cooldown layout, yDelta is 80, so the
			// cells land at baseY, baseY - 40 and baseY - 80 before padding is taken off.
			int yDelta = vertical != 0 ? 0 : (length - 1) * step;
			int baseY = offsetY + yDelta;
			int baseX = offsetX;
			boolean damaged = this.model.isDamaged();
			// The damaged test sits inside the loop, so an undamaged ship with a negative status
			// draws nothing at all.
			for (int i = 0; i < length; i++)
				if (damaged)
				{
					// As in the other drawers, paddingX is taken from the y value and paddingY
					// from the x value.
					int cellY = i * step * yStep + baseY - this.view.paddingX;
					int cellX = i * step * xStep + baseX - this.view.paddingY;

					ab blood = this.view.shotSprite(this.model.isDestroyed(i) ? 9 : 6);
					blood.d(0.0F, 0.0F);
					blood.b(cellX, cellY);
					blood.a(batch, alpha);
				}
		}
	}
}
