/*
 * Wraps the image of one FieldView slot, obtained through cellActor, as an actor and remembers the
 * slot index. Whenever the overridden a receives a batch, the view's refresh runs first so a
 * changed slot is redrawn before the superclass call. The copy constructor takes the view and
 * index from another ShipActor and fetches a fresh cell actor for them.
 */
package northern.captain.seabattle.fieldview;

import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ak;

import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.XmlElement;

public class ShipActor extends com.badlogic.gdx.f.a.b.f {
	private int index;
	private FieldView fieldView;
	ak texture;
	
	public ShipActor() {
		
	}
	
	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
		this.fieldView.refresh();
		super.a(batch, parentAlpha);
	}
	
	public ShipActor(ShipActor shipActor) {
		this.index = shipActor.index;
		this.fieldView = shipActor.fieldView;
		r cell = this.fieldView.cellActor(this.index);
		this.texture = cell.h();
		float w = cell.e();
		float h = cell.f();
		c(w, h);
		a(cell);
		d(0.0F, 0.0F);
	}

	public ShipActor(String ename, DataFile skin, FieldView field, int ship) {
		XmlElement e = skin.findElement(ename);
		r cell = field.cellActor(ship);
		this.texture = cell.h();
		float w = cell.e();
		float h = cell.f();
		c(w, h);
		a(cell);
		d(0.0F, 0.0F);
		DataFile.apply(this, e);
		this.fieldView = field;
		this.index = ship;
	}
	
	@Override
	public final void a(float parentHeight, float parentWidth) {
		super.a(parentHeight - r(), parentWidth + 
				s());
	}

	public final int getIndex() {
		return this.index;
	}
}
