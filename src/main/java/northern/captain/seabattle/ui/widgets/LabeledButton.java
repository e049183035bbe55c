package northern.captain.seabattle.ui.widgets;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;

/**
 * A button table that carries a text label.
 */
public class LabeledButton extends v {
	protected final g label;

	public LabeledButton(g label) {
		this.label = label;
		e(label);
		// A button takes touches over its whole area, not only on its label.
		a(com.badlogic.gdx.f.a.l.enabled);
	}

	public g getLabel() {
		return label;
	}
}
