/*
 * Builds a fresh TimedAction for each request. Actions.a(delay) comes first when delay is
 * positive, then Actions.b with 2.0, 2.0, 0.3 and then with 1.0, 1.0, 0.3, both on
 * Interpolation.h. The two-argument createAction adds the caller's action after them.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.core.ActionProvider;

public final class FlashAnimation implements ActionProvider {

	public FlashAnimation() {
	}

	@Override
	public final Action createAction(float delay) {
		return build(delay);
	}

	@Override
	public final Action createAction(float delay, com.badlogic.gdx.f.a.a_2 action) {
		SequenceAction sequence = build(delay);
		sequence.a(action);
		return sequence;
	}

	/**
	 * Static and reading no fields, so every instance builds identical steps.
	 */
	private static SequenceAction build(float delay) {
		SequenceAction sequence = ActionFactory.emptyAction();
		if (delay > 0)
			sequence.addAction(Actions.a(delay));
		sequence.addAction(Actions.b(2.0f, 2.0f, 0.3f, Interpolation.h));
		sequence.addAction(Actions.b(1.0f, 1.0f, 0.3f, Interpolation.h));
		return sequence;
	}
}
