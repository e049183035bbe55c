/*
 * Base drawer for a ship shown as one main sprite plus an optional overlay, with a shot sprite
 * stamped on destroyed cells. The first constructor takes the main image from the ship's cell
 * region and the overlay from the renderer's ship sprite. The second takes a given region and uses
 * the cross sprite for the ship's phase. Both scale the main sprite through the asset distances,
 * cache both sprites' measurements and set the hit-mark index from the status. draw anchors at the
 * setPosition point or the start cell; MarkedShipDrawer and DamagedShipDrawer extend it.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;
import com.badlogic.gdx.graphics.g2d.ak;

import java.util.Random;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public class SpriteDrawer implements Drawable
{
	ab				mainSprite;
	private float			width;
	private float			height;
	ab   overlaySprite;
	private float			overlayWidth;
	private float			overlayHeight;
	protected static final Random	random	= new Random();
	public Ship						model;
	protected FieldRenderer			view;
	/**
	 * Set to status * 3 in both constructors; status 2, for example, picks shot sprite 6.
	 */
	protected int					spriteIndex		= 0;
	protected int					size			= 0;
	public boolean					visible			= true;
	/**
	 * -1 in either coordinate means no explicit position, so draw works out the anchor from the
	 * ship's start cell.
	 */
	public int						cellX			= -1;
	public int						cellY			= -1;

	@Override
	public final Ship getModel() {
		return this.model;
	}

	@Override
	public final void setModel(Ship model)
	{
		this.model = model;
	}

	@Override
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public SpriteDrawer(Ship model, FieldRenderer view)
	{
		this.mainSprite = new ab(view.cellRegion(model));
		this.mainSprite.a(AssetPaths.Distances.scale(this.mainSprite.e()), AssetPaths.Distances.scale(this.mainSprite.f()));
		this.mainSprite.d(0.0f, 0.0f);
		this.width = this.mainSprite.e();
		this.height = this.mainSprite.f();
		this.overlaySprite = view.shipSprite(model);
		if (this.overlaySprite != null) {
			this.overlaySprite = new ab(this.overlaySprite);
			this.overlaySprite.d(0.0f, 0.0f);
			this.overlayWidth = this.overlaySprite.e();
			this.overlayHeight = this.overlaySprite.f();
		}
		this.model = model;
		this.view = view;
		this.spriteIndex = model.getStatus() * 3;
		this.size = view.getMode();
	}

	public SpriteDrawer(Ship model, FieldRenderer view, ak overlay)
	{
		this.mainSprite = new ab(overlay);
		this.mainSprite.a(AssetPaths.Distances.scale(this.mainSprite.e()), AssetPaths.Distances.scale(this.mainSprite.f()));
		this.mainSprite.d(0.0f, 0.0f);
		this.width = this.mainSprite.e();
		this.height = this.mainSprite.f();
		// When the renderer has no cross sprite for this phase, overlaySprite stays null and no
		// overlay is drawn.
		this.overlaySprite = view.crossSprite(model.getPhase());
		if (this.overlaySprite != null) {
			this.overlaySprite = new ab(this.overlaySprite);
			this.overlaySprite.d(0.0f, 0.0f);
			this.overlayWidth = this.overlaySprite.e();
			this.overlayHeight = this.overlaySprite.f();
		}
		this.model = model;
		this.view = view;
		this.spriteIndex = model.getStatus() * 3;
		this.size = view.getMode();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone is shallow, so a clone shares its sprites and model with the original.
		return super.clone();
	}

	@Override
	public final void setPosition(int dx, int dy){
		this.cellX = dx;
		this.cellY = dy;
	}

	@Override
	public void draw(a_2 batch, int mode, float alpha)
	{
		// Phase 1 or cooldown 1 selects the -90 layout; with neither, the anchor row is shifted by
		// length - 1, so start row 0 with length 3 converts row 2.
		boolean visited = this.model.phase == 1 || this.model.getCooldown() == 1;
		int dx;
		int dy;
		if ((this.cellX != -1) && (this.cellY != -1))
		{
			dx = this.cellX;
			dy = this.cellY;
		}
		else
		{
			int offsetX = this.model.getStartX();
			int offsetY = this.model.getStartY();
			int delta = 0;
			if (!visited) {
				delta = this.model.getLength() - 1;
			}
			int length = offsetY + delta;
			dx = this.view.columnToScreen(offsetX);
			dy = this.view.rowToScreen(length);
		}
		// Read once per call; it gates both overlay drawing and the early return that skips hit
		// marks.
		boolean drawExtra = AssetPaths.Distances.drawOverlays;
		if ((this.visible) || (this.model.isDamaged()))
		{
			if (visited)
			{
				// Here padding comes off inside the position call, and the -90 branch adds the
				// cached width to the y value.
				this.mainSprite.b(dx - this.view.paddingX, dy + this.width - this.view.paddingY);
				this.mainSprite.c(-90.0F);
				this.mainSprite.a(batch, alpha);
				if ((this.overlaySprite != null) && (drawExtra))
				{
					this.overlaySprite.c(-90.0F);
					float overlayX = dx + this.height / 2.0F - this.overlayHeight / 2.0F;
					float overlayY = dy + this.width / 2.0F + this.overlayWidth / 2.0F;
					this.overlaySprite.b(overlayX - this.view.paddingX, overlayY - this.view.paddingY);
					// A damaged ship drawn while hidden gets its overlay at 0.6 of the alpha.
					this.overlaySprite.a(batch, this.visible ? alpha : alpha * 0.6F);
				}
			}
			else
			{
				this.mainSprite.c(0.0F);
				this.mainSprite.b(dx - this.view.paddingX, dy - this.view.paddingY);
				this.mainSprite.a(batch, alpha);
				if ((this.overlaySprite != null) && (drawExtra))
				{
					this.overlaySprite.c(0.0F);
					float overlayX = dx + this.width / 2.0F - this.overlayWidth / 2.0F;
					float overlayY = dy - this.height / 2.0F + this.overlayHeight / 2.0F;
					this.overlaySprite.b(overlayX - this.view.paddingX, overlayY - this.view.paddingY);
					this.overlaySprite.a(batch, this.visible ? alpha : alpha * 0.6F);
				}
			}
		}
		// a damaged ship shown with its overlay needs no hit marks
		if ((this.model.isDamaged()) && (this.overlaySprite != null) && (drawExtra))
		{
			return;
		}

		// With length 3, cellHeight 32 and neither phase 1 nor cooldown 1, yDelta is 64, so
		// destroyed cell i lands at dy + 64 - 32*i; in the other layout it moves 32*i along x from
		// dx.
		int step = this.view.cellHeight;
		int length = this.model.getLength();
		
		int xprim = visited ? 1 : 0;
		int yPrim = visited ? 0 : -1;
		int yDelta = visited ? 0 : (length - 1) * step;
		// x carries the vertical value and y the horizontal one; the sprite call gets them as
		// (dyTmp, dxTmp), horizontal value first.
		int x = dy + yDelta;
		int y = dx;
		ab blood = this.view.shotSprite(this.spriteIndex);
		blood.d(0.0F, 0.0F);
		for (int i = 0; i < length; i++)
			if (this.model.isDestroyed(i)) {
				int dxTmp = i * step * yPrim + x - this.view.paddingX;
				int dyTmp = i * step * xprim + y - this.view.paddingY;
				blood.b(dyTmp, dxTmp);
				blood.a(batch, alpha);
			}
	}

	@Override
	public final void setSprite(ab sprite)
	{
	}
}
