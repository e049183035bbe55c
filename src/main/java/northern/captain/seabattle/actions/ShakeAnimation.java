/*
 * Builds a fresh TimedAction for each request. Actions.a(delay) comes first when delay is
 * positive, then Actions.b with shakeSize, Actions.a with shakeAmount, and Actions.b with 1 and 1.
 * Both b steps use Interpolation.h, and the two-argument createAction adds the caller's action
 * last.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.core.ActionProvider;

public final class ShakeAnimation implements ActionProvider {

	private float shakeAmount = 0.2f;

	private float shakeSize = 1.5f;

	public ShakeAnimation() {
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

	private SequenceAction build(float delay) {
		SequenceAction sequence = ActionFactory.emptyAction();
		if (delay > 0)
			sequence.addAction(Actions.a(delay));
		sequence.addAction(Actions.b(shakeSize, shakeSize, 0.3f, Interpolation.h));
		// shakeAmount goes through the same Actions.a call as the leading delay, placed between
		// the two b steps.
		sequence.addAction(Actions.a(shakeAmount));
		sequence.addAction(Actions.b(1f, 1f, 0.3f, Interpolation.h));
		return sequence;
	}
}
