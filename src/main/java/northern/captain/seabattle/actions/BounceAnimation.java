/*
 * Builds a fresh TimedAction for each request from ActionFactory steps. While bounce is set, it
 * starts with a 0.01 fadeToWith(-amplitude) on the constant curve. Actions.a(delay) follows when
 * delay is positive, then fadeToWith(amplitude) over duration. The two-argument createAction adds
 * the caller's action after these steps.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.core.ActionProvider;

public final class BounceAnimation implements ActionProvider {
	float amplitude = 0.8f;
	boolean bounce = true;
	float duration = 0.6f;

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

	public BounceAnimation(float amount) {
		// The constructor sets only amplitude; bounce and duration start as true and 0.6.
		amplitude = amount;
	}

	private SequenceAction build(float delay) {
		SequenceAction sequence = ActionFactory.emptyAction();
		if (bounce)
			sequence.addAction(ActionFactory.fadeToWith(-amplitude, 0.01f, ActionFactory.INSTANCE));
		if (delay > 0) sequence.addAction(Actions.a(delay));
		sequence.addAction(ActionFactory.fadeToWith(amplitude, duration, Interpolation.F));
		return sequence;
	}
}
