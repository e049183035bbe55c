/*
 * Ties a non-null actor to payload creation; DragController listens on that actor, and a null
 * payload from createPayload leaves that press without a drag.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class DragSource {
	final Actor actor;

	public DragSource(Actor actor) {
		if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
		this.actor = actor;
	}

	public DragSource(com.badlogic.gdx.f.a.b_2 actor) {
		this((Actor) actor);
	}

	public abstract DragPayload createPayload ();

	public final Actor getActor() {
		return actor;
	}
}
