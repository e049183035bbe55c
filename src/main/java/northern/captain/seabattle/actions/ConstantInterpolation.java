/*
 * Whatever progress is passed in, the result is 1.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.math.Interpolation;

/** A curve that is at its end value from the first frame: the step jumps instead of easing. */
public final class ConstantInterpolation extends Interpolation {

	@Override
	public float a(float alpha) {
		return 1f;
	}
}
