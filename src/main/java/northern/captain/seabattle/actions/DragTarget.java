package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Ties a drop target to a non-null actor that is not its stage's h() actor. DragListener calls
 * accept during moves and drop on release after an accept. It calls dragStart when the pointer
 * leaves the target and again on release, and dragStart does nothing unless overridden.
 */
public abstract class DragTarget {
	final Actor actor;

	public DragTarget (Actor actor) {
		if (actor == null) throw new IllegalArgumentException("actor cannot be null.");
		this.actor = actor;

		// Only an actor that is already on a stage is checked here.
		Stage stage = actor.e();
		if (stage != null && actor == stage.h())
			throw new IllegalArgumentException("The stage root cannot be a drag and drop target.");
	}

	public DragTarget (com.badlogic.gdx.f.a.b_2 actor) {
		this((Actor) actor);
	}

	/** Returns true if the payload will be accepted by the target. */
	public abstract boolean accept (DragPayload p);

	public abstract void drop (DragPayload p);

	public void dragStart (DragSource source, DragPayload payload) {
	}

	public final Actor getActor () {
		return actor;
	}
}
