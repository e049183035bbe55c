/*
 * Builds a fresh TimedAction for each request. Actions.a(delay) comes first when delay is
 * positive, then ActionFactory.scaleTo(-offset, 0) and scaleToWith(offset, 0) on Interpolation.C,
 * whose x amounts sum to zero. The two-argument createAction adds the caller's action last.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.core.ActionProvider;
import northern.captain.seabattle.ui.AssetPaths;

public final class WobbleAnimation implements ActionProvider {
	float offset = AssetPaths.Distances.baseOffset;
	float scale = 0.3f;

	public WobbleAnimation() {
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

	public WobbleAnimation(float amount) {
		offset = amount;
		scale = 1.6f;
	}

	private SequenceAction build(float delay) {
		SequenceAction sequence = ActionFactory.emptyAction();
		if (delay > 0)
			sequence.addAction(Actions.a(delay));
		// Example: the default scale 0.3 gives durations 0.05 and 0.3; the float constructor's 1.6
		// gives about 0.267 and 1.6.
		sequence.addAction(ActionFactory.scaleTo(-offset, 0f, scale / 6.0f));
		sequence.addAction(ActionFactory.scaleToWith(offset, 0f, scale, Interpolation.C));
		return sequence;
	}
}
