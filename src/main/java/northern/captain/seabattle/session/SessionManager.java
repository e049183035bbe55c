/*
 * Lazily created, synchronized singleton. Its refresh hands GameBase.refresh to game.post instead
 * of running it on the caller's thread, and the version argument is not used.
 */
package northern.captain.seabattle.session;

import northern.captain.seabattle.GameBase;

/**
 * Carries out the server's "rlf" request: the session screens are built anew (back to screen
 * 12) on the render thread.
 */
public final class SessionManager {
	private static SessionManager instance;

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void refresh(int version) {
		final GameBase game = GameBase.getInstance();
		game.post(new Runnable() {
			@Override
			public void run() {
				game.refresh();
			}
		});
	}
}
