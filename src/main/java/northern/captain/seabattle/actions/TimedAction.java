/*
 * Counts each run of the sequence with AssetPaths.Distances. State moves from 0 to 1 in start(),
 * which the constructor or the first act calls. It moves to 2 in finish(), reached when the steps
 * complete, on a(), or when the actor is set to null. These checks pair beginAnimation and
 * endAnimation at most once per run, and b() returns state to 0 so a reused instance counts again.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;

/** Sequence that marks an animation as running from its start until it finishes. */
public class TimedAction extends SequenceAction {
	private int state = 0;
	private int startTime = 0; 

	public TimedAction() {
		start();
	}

	@Override
	public final boolean act (float delta) {
		if (this.state == 0)
			start();
		boolean done = super.act(delta);
		if (done && this.state == 1)
			finish();
		return done;
	}

	private void start() {
		if (state != 0)
			return;
		state = 1;
		if (!AssetPaths.Distances.isRendering())
			AssetPaths.Distances.startRendering();
		AssetPaths.Distances.beginAnimation();
		startTime = GameBase.getInstance().getResources().getGeneration();
	}

	private void finish() {
		if (state != 1)
			return;
		state = 2;
		// Example: a run started at generation 3 and finished at 4 skips endAnimation.
		if (GameBase.getInstance().getResources().getGeneration() == startTime)
			AssetPaths.Distances.endAnimation();
	}

	@Override
	public final void b() {
		super.b();
		finish();
		state = 0;
		if (!AssetPaths.Distances.isRendering())
			AssetPaths.Distances.startRendering();
		AssetPaths.Distances.requestRender();
	}

	@Override
	public final void a() {
		super.a();
		finish();
	}

	@Override
	public final void a (Actor actor) {
		super.a(actor);
		if (actor == null)
			finish();
	}
}
