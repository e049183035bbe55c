/*
 * d reads the starting number once, and b rewrites the label on each update from that number,
 * count and percent.
 */
package northern.captain.seabattle.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * The step of ActionFactory.repeating: a label counts from the number it shows when the step
 * starts to the count. On an actor that shows no number it does nothing.
 */
public class RepeatingAction extends TemporalAction {
	private com.badlogic.gdx.f.a.b.g label;
	private int from;
	private int count;

	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	protected void d() {
		label = null;
		if (a instanceof com.badlogic.gdx.f.a.b.g) {
			String text = ((com.badlogic.gdx.f.a.b.g) a).getText().toString().trim();
			if (text.matches("-?\\d+")) {
				label = (com.badlogic.gdx.f.a.b.g) a;
				from = Integer.parseInt(text);
			}
		}
	}

	@Override
	protected void b(float percent) {
		// The cast cuts toward zero. From 10 to 20 at 0.55 shows 10 + 5 = 15, and from 20 to 10 at
		// 0.55 shows 20 - 5 = 15.
		if (label != null)
			label.a(Integer.toString(from + (int) ((count - from) * percent)));
	}
}
