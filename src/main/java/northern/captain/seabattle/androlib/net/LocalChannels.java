/*
 * Lazily creates one shared WebSessionClient and hands it out as the Channel. getName reports the
 * fixed channel name "http".
 */
package northern.captain.seabattle.androlib.net;

import northern.captain.core.Channel;

/**
 * Channels of the non-web mode: the lobby and the game go over an HTTP client of their own (made
 * on the command thread's looper, see CommandThread), apart from the server session
 * (WebSessionClient.getInstance()) that the battle screen stops.
 */
final class LocalChannels {
	private static Channel channel;

	private LocalChannels() {
	}

	/**
	 * Synchronized, so two threads calling at once still get the same instance. Only the first
	 * call constructs it, and every later call returns that object.
	 */
	static synchronized Channel create() {
		if (channel == null) {
			channel = new WebSessionClient();
		}
		return channel;
	}

	static String getName() {
		return "http";
	}
}
