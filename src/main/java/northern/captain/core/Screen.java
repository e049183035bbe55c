package northern.captain.core;

/**
 * Holds one process-wide current screen; setCurrent only replaces the reference and disposes
 * nothing.
 */
public abstract class Screen {
	protected static Screen current;

	public static Screen getCurrent() {
		return current;
	}

	public static void setCurrent(Screen screen) {
		current = screen;
	}

	public abstract Channel getSendChannel();

	public abstract Channel getReceiveChannel();

	public abstract String getName();

	public abstract void dispose();

	/** The game channel. */
	public final Channel getChannel() {
		return getSendChannel();
	}

	/** The server session (requests such as billing go through it). */
	public final Channel getClient() {
		return getReceiveChannel();
	}

	public final Channel getPrimary() {
		return getSendChannel();
	}

	public final Channel getSecondary() {
		return getReceiveChannel();
	}
}
