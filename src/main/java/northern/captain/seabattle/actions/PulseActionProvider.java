/*
 * build makes a new sequence on every call, and the two-argument overload appends the caller's
 * action. Unlike the other providers, the optional delay step sits between the two steps rather
 * than in front of them. The first step therefore always runs at once, and only the second waits.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class PulseActionProvider implements ActionProvider {

	public PulseActionProvider() {
	}

	@Override
	public final Action createAction(float delay) {
		return build(delay);
	}

	@Override
	public final Action createAction(float delay, com.badlogic.gdx.f.a.a_2 action) {
		// The extra action is appended last, so it runs only after the pulse has finished.
		SequenceAction sequence = build(delay);
		sequence.a(action);
		return sequence;
	}

	/**
	 * The method is static because it reads no instance state, so every instance builds the same
	 * steps.
	 */
	private static SequenceAction build(float delay) {
		final int d = AssetPaths.Distances.baseOffset;

		// A -0.8 step over 0.01 s with constant interpolation, then a +0.8 step over 0.4 s after
		// the optional delay.
		SequenceAction sequence = ActionFactory.sequenceOne(ActionFactory.fadeToWith(-0.8f, 0.01f, ActionFactory.INSTANCE));
		// A delay of zero or less adds no wait step.
		if (delay > 0) sequence.addAction(Actions.a(delay));
		sequence.addAction(ActionFactory.fadeTo(0.8f, 0.4f));
		return sequence;
	}
}
