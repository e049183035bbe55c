/*
 * Drives a label's integer text: d() parses the starting number from the label, b(percent) writes
 * the truncated in-between value, and e() writes the setTarget value exactly.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class CounterAction extends TemporalAction {
	GameLabel label;
	int from;
	int to;
	boolean fromCached = false;

	@Override
	protected final void d() {
		this.label = (GameLabel) this.a;
		if (!fromCached)
			from = Integer.parseInt(label.getText().toString());
	}

	@Override
	protected final void b(float percent) {
		// Example: from 10 to 25 at percent 0.5 gives 10 + (int) 7.5, which is 17.
		int now = from + (int) ((to - from) * percent);
		label.setText((CharSequence) Integer.toString(now));
	}

	@Override
	protected final void e() {
		label.setText((CharSequence) Integer.toString(to));
	}

	public final void setTarget(int x) {
		to = x;
	}
}
