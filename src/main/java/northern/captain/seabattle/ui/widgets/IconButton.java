/*
 * Keeps the f passed to the constructor in a final field, hands it to the inherited e, a and c
 * calls in that order, and Z returns that same instance.
 */
package northern.captain.seabattle.ui.widgets;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.u;

/**
 * A button group that shows one icon image; Z() gives the image so its drawable or colour can be
 * changed.
 */
public class IconButton extends u {
	protected final f icon;

	public IconButton(f icon) {
		this.icon = icon;
		e(icon);
		icon.a(0f, 0f);
		c(icon.m(), icon.n());
	}

	public f Z() {
		return icon;
	}
}
