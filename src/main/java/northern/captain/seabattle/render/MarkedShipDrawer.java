/*
 * SpriteDrawer variant whose sprite is the renderer's shot sprite chosen by the ship's range at
 * index 0. While visible, each draw fetches that sprite again, so a changed range shows on the
 * next frame. It then anchors it at the setPosition point or the start cell and takes the -90
 * branch on cooldown 1, or the 0 branch otherwise. DamagedShipDrawer builds on it.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;

import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public class MarkedShipDrawer extends SpriteDrawer
{
	public MarkedShipDrawer(Ship model, FieldRenderer view)
	{
		super(model, view, view.shotSprite(model.getRange(0)));
	}

	@Override
	public void draw(a_2 batch, int mode, float alpha)
	{
		if (this.visible)
		{
			boolean useVisited = this.model.getCooldown() == 1;
			int x;
			int y;
			if ((this.cellX != -1) && (this.cellY != -1))
			{
				x = this.cellX;
				y = this.cellY;
			}
			else
			{
				int offsetX = this.model.getStartX();
				int offsetY = this.model.getStartY();
				int delta = 0;
				if (!useVisited)
					delta = this.model.getLength() - 1;
				int length = offsetY + delta;
				x = this.view.columnToScreen(offsetX);
				y = this.view.rowToScreen(length);
			}
			// Fetched anew on every draw instead of reusing the one from the constructor, so
			// mainSprite always matches the current range.
			this.mainSprite = this.view.shotSprite(this.model.getRange(0));
			this.mainSprite.b(x, y);
			if (useVisited)
			{
				this.mainSprite.c(-this.view.paddingX, this.mainSprite.e() - this.view.paddingY);
				this.mainSprite.c(-90.0F);
				this.mainSprite.a(batch, alpha);
			}
			else
			{
				this.mainSprite.c(0.0F);
				this.mainSprite.c(-this.view.paddingY, -this.view.paddingX);
				this.mainSprite.a(batch, alpha);
			}
		}
	}
}
