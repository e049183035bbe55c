/*
 * Contract for every ship drawer: it holds a Ship model, an optional screen position, a sprite and
 * a visibility flag, and draws into a batch with a mode and an alpha; it also extends Cloneable.
 */
package northern.captain.seabattle.render;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.ab;

import northern.captain.seabattle.scores.Ship;

public abstract interface Drawable extends Cloneable
{
	public abstract Ship getModel();

	public abstract void setPosition(int x, int y);

	public abstract void draw(a_2 batch, int mode, float alpha);
	
	public abstract void setSprite(ab sprite);
	
	public abstract void setModel(Ship model);
	
	public abstract void setVisible(boolean visible);
}
