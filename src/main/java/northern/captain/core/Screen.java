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

	/** Frame delays, in seconds, of the three lamps of the web connection panel. */
	public static final class Settings {
		public float firstAnimDelay = 0.3f;
		public float secondAnimDelay = 0.45f;
		public float thirdAnimDelay = 0.6f;
	}

	private final Settings settings = new Settings();

	// the screens that show server data mark the server session alive when they open
	private final Refreshable sessionWatch = new Refreshable() {
		@Override
		public void refresh() {
			getClient().update();
		}
	};

	// run when the program exits, if a platform sets one
	private Runnable exitTask;

	public final Settings getSettings() {
		return settings;
	}

	public final Refreshable getController() {
		return sessionWatch;
	}

	public final Refreshable getHandler() {
		return sessionWatch;
	}

	public final Refreshable getPlatform() {
		return sessionWatch;
	}

	/** The text key of the network error, or null while the network is there. */
	public final String getNetworkError() {
		return NetworkState.getInstance().getErrorMessage();
	}

	public final Runnable getExitTask() {
		return exitTask;
	}

	public final void setExitTask(Runnable task) {
		exitTask = task;
	}
}
