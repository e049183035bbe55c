/*
 * Keeps its own text string, separate from the widget it extends.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Single-line text field widget (the chat input); its text is set by code or typed by the user.
 */
public class TextInput extends com.badlogic.gdx.f.a.b.an {
	private String text = "";

	public TextInput() {
	}

	public void setText(String text) {
		// A null text is stored as empty, so getText never returns null and toString always has a
		// text part.
		this.text = text == null ? "" : text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return super.toString() + ": " + text;
	}
}
