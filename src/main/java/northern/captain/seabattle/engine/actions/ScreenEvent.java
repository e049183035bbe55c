/*
 * A plain mutable pair of an event type and its data; the no-argument constructor leaves type 0
 * and data null.
 */
package northern.captain.seabattle.engine.actions;

/**
 * Event passed through the channel layer to screen listeners and loaders.
 */
public class ScreenEvent {
	public int type;
	public Object data;

	public ScreenEvent() {
	}

	public ScreenEvent(int type, Object data) {
		this.type = type;
		this.data = data;
	}
}
