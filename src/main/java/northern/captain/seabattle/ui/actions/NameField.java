/*
 * Keeps its text in a field and mirrors every change into the label through b(String). A touch
 * takes keyboard focus, so typed keys reach the listener, which edits the text one character at a
 * time.
 */
package northern.captain.seabattle.ui.actions;

import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.v;

/**
 * Single-line text input (the profile name): P() reads the text, b(String) sets it. The label shows
 * the text. A touch gives it the keyboard; typed characters are added, backspace removes the last.
 */
public class NameField extends v {
	protected final g label;
	protected String text = "";

	public NameField(g label) {
		this.label = label;
		e(label);
		a(com.badlogic.gdx.f.a.l.enabled);
		a(new com.badlogic.gdx.f.a.h() {
			@Override
			public boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
				getActorStage().setKeyboardFocus(NameField.this);
				return true;
			}

			@Override
			public boolean keyTyped(com.badlogic.gdx.f.a.f event, char c) {
				// Backspace on empty text keeps it empty, other control characters below space are
				// dropped, and every key is reported as handled.
				if (c == '\b') NameField.this.b(text.substring(0, Math.max(0, text.length() - 1)));
				else if (c >= ' ') NameField.this.b(text + c);
				return true;
			}
		});
	}

	public String P() {
		return text;
	}

	public void b(String text) {
		// null is stored as the empty string.
		this.text = text == null ? "" : text;
		label.a((CharSequence) this.text);
	}
}
