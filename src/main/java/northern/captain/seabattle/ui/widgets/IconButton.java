package northern.captain.seabattle.ui.widgets;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.v;

/**
 * A button table that shows one icon image; Z() gives the image so its drawable or colour can be
 * changed.
 */
public class IconButton extends v {
	protected final f icon;

	public IconButton(f icon) {
		this.icon = icon;
		e(icon).a(icon.m()).b(icon.n());
		c(icon.m(), icon.n());
	}

	public f Z() {
		return icon;
	}
}
