/*
 * Holds one chat line: two messages are equal when their texts are equal, and toString gives the
 * text itself.
 */
package northern.captain.core;

public final class ChatMessage {
	public String text;

	public ChatMessage() {
	}

	public ChatMessage(String text) {
		this.text = text;
	}

	@Override
	public final boolean equals(Object o) {
		boolean r = false;
		if (!(o instanceof ChatMessage))
			r = false;
		else {
			ChatMessage src = (ChatMessage) o;
			r = text.equals(src.text);
		}

		return r;
	}

	@Override
	public final String toString() {
		return text;
	}
}
