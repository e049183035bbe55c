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
}
