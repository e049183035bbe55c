package northern.captain.seabattle.ui.actions;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;

/**
 * Single-line text input (the profile name): P() reads the text, b(String) sets it. The label shows
 * the text.
 */
public class NameField extends v {
	protected final g label;
	protected String text = "";

	public NameField(g label) {
		this.label = label;
		e(label);
	}

	public String P() {
		return text;
	}

	public void b(String text) {
		this.text = text == null ? "" : text;
		label.a((CharSequence) this.text);
	}
}
