/*
 * Marks a ship's cells with shot sprite 6 on a fog board and never draws the ship body. The anchor
 * is the point given through setPosition or the ship's start cell in screen space, and cooldown 1
 * selects the layout that advances along x instead of stepping down rows. Every cell is marked
 * when the ship is damaged or when the fog board cell at the ship's start carries flag 4;
 * otherwise nothing is drawn.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.Ship;

public final class FogDrawer extends NullDrawer
{
	protected FieldRenderer view;
	protected int cursorX = -1;
	protected int cursorY = -1;
	/**
	 * Starts at 3 but is replaced by the renderer's mode in the constructor.
	 */
	protected int count = 3;
	protected Board fog;

	public FogDrawer(Board fog, Ship model, FieldRenderer view)
	{
		super(model);
		this.view = view;
		this.count = this.view.getMode();
		this.fog = fog;
	}

	@Override
	public final void draw(a_2 batch, int mode, float alpha)
	{
		boolean visited = this.model.getCooldown() == 1;
		int dx;
		int dy;
		if ((this.cursorX != -1) && (this.cursorY != -1))
		{
			dx = this.cursorX;
			dy = this.cursorY;
		}
		else
		{
			int offsetX = this.model.getStartX();
			int offsetY = this.model.getStartY();
			int delta = 0;
			if (!visited)
				delta = this.model.getLength() - 1;
			
			int length = offsetY + delta;
			dx = this.view.columnToScreen(offsetX);
			dy = this.view.rowToScreen(length);
		}
		int step = this.view.cellHeight;
		int length = this.model.getLength();
		
		int xprim = visited ? 1 : 0;
		int yPrim = visited ? 0 : -1;
		int yDelta = visited ? 0 : (length - 1) * step;
		// Despite the names, x is built from the vertical anchor dy and y from the horizontal dx;
		// the sprite call gets them back as (dyTmp, dxTmp), horizontal value first.
		int x = dy + yDelta;
		int y = dx;
		ab blood = this.view.shotSprite(6);
		blood.d(0.0F, 0.0F);
		
		// cells are marked when the ship is damaged or its start cell carries flag 4 on the fog board
		for (int i = 0; i < length; i++)
			if (this.model.isDamaged() || this.fog.cellAt(this.model.startX, this.model.startY).hasFlag(4)) {
				int dxTmp = i * step * yPrim + x - this.view.paddingX;
				int dyTmp = i * step * xprim + y - this.view.paddingY;
				blood.b(dyTmp, dxTmp);
				blood.a(batch, alpha);
			}
			
	}

	@Override
	public final void setPosition(int x, int y)
	{
		this.cursorX = x;
		this.cursorY = y;
	}
}
