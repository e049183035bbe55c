/*
 * Draws one sprite offset from a cursor point set through setPosition, and only once the cursor
 * and the ship's start column are all non-negative. setSprite must be called before draw, since
 * draw uses the sprite directly. setSprite stores half of the sprite's e() and f() results, and
 * the first half is taken from the cursor x.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.scores.Ship;

public final class SelectionDrawer extends NullDrawer
{
	ab	sprite;
	int	cursorX	= -1;
	int	cursorY	= -1;
	int halfWidth;
	int halfHeight;

	public SelectionDrawer(Ship model)
	{
		super(model);
	}

	@Override
	public final void draw(a_2 batch, int mode, float alpha)
	{
		if ((this.model.startX >= 0) && (this.cursorX >= 0) && (this.cursorY >= 0))
		{
			this.sprite.b(this.cursorX - this.halfWidth, this.cursorY);
			this.sprite.a(batch, alpha);
		}
	}

	@Override
	public final void setPosition(int x, int y)
	{
		this.cursorX = x;
		this.cursorY = y;
	}

	@Override
	public final void setSprite(ab sprite)
	{
		this.sprite = sprite;
		this.sprite.d(0.0F, 0.0F);
		this.halfWidth = ((int)this.sprite.e() / 2);
		this.halfHeight = ((int)this.sprite.f() / 2);
	}
}
