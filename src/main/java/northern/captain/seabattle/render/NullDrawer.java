/*
 * Drawable that only stores its ship and a visibility flag; position, sprite and draw calls do
 * nothing. FogDrawer and SelectionDrawer extend it and override the calls they need.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.scores.Ship;

public class NullDrawer implements Drawable
{
	protected boolean visible;
	protected Ship model;

	public NullDrawer(Ship model)
	{
		this.model = model;
	}

	@Override
	public void setPosition(int x, int y) { }

	@Override
	public void draw(a_2 batch, int type, float alpha) { }

	@Override
	public final Ship getModel()
	{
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

	@Override
	public void setSprite(ab sprite) { }
}
