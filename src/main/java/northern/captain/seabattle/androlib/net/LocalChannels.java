package northern.captain.seabattle.androlib.net;

import northern.captain.core.Channel;

/**
 * Channels of the non-web mode: the game goes over the HTTP client session (made on the command
 * thread's looper, see CommandThread).
 */
final class LocalChannels {

	private LocalChannels() {
	}

	static Channel create() {
		return WebSessionClient.getInstance();
	}

	static String getName() {
		return "http";
	}
}
