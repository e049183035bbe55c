/*
 * Carries a caller's object plus three actors; DragListener shows one of them by the pointer,
 * depending on whether the hovered target accepts.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class DragPayload
{
	Actor validActor;
	Actor invalidActor;
	Actor dropActor;
	private Object object;
	
	public final void setValidActor(Actor actor)
	{
		this.validActor = actor;
	}
	public final Object getObject() {
		return this.object;
	}

	public final void setObject(Object object) {
		this.object = object;
	}
}
