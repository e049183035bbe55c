/*
 * Single-method contract that builds the Drawable for a ship, a field renderer and an integer
 * type.
 */
package northern.captain.seabattle.render;

import northern.captain.seabattle.field.FieldRenderer;
import northern.captain.seabattle.scores.Ship;

public abstract interface DrawableFactory
{
	public abstract Drawable create(Ship ship, FieldRenderer renderer, int type);
}
