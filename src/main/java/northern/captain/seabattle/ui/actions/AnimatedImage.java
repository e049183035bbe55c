/*
 * Frames advance in the per-frame a(float) update, which adds up elapsed time. setFrames shows
 * frame 0 at once and restarts the clock.
 */
package northern.captain.seabattle.ui.actions;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.d;

/**
 * Image that cycles through a set of drawables, one every frameDelay seconds.
 */
public class AnimatedImage extends f {
	protected d[] frames;
	protected float frameDelay;
	protected float time;
	protected int frame;

	public AnimatedImage(d drawable) {
		super(drawable);
	}

	/**
	 * The array is kept, not copied: later changes to its entries show in the animation.
	 */
	public void setFrames(d[] frames, float frameDelay) {
		this.frames = frames;
		this.frameDelay = frameDelay;
		this.time = 0f;
		this.frame = 0;
		if (frames != null && frames.length > 0 && frames[0] != null)
			a(frames[0]);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		// A delay of 0 or less would loop forever below, so it switches animation off.
		if (frames == null || frames.length == 0 || frameDelay <= 0f)
			return;
		time += delta;
		// Catches up after long frames: delay 0.1 and delta 0.25 step two frames and keep 0.05. A
		// null entry still takes its turn, leaving the previous drawable shown.
		while (time >= frameDelay) {
			time -= frameDelay;
			frame = (frame + 1) % frames.length;
			if (frames[frame] != null)
				a(frames[frame]);
		}
	}
}
