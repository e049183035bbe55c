/*
 * Extends FieldOps with resource loading, per-slot image actors and clearing of cached cell
 * graphics.
 */
package northern.captain.seabattle.fieldview;

import com.badlogic.gdx.f.a.c.r;

import northern.captain.seabattle.chat.WidgetResources;

public interface FieldView extends FieldOps {
	public abstract void load(WidgetResources resources);
	r cellActor(int index);
	void clearCells();
}
