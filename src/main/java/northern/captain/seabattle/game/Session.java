/*
 * Contract for session state that writes itself into preferences.
 */
package northern.captain.seabattle.game;

import northern.captain.core.Preferences;

/**
 * State of a player's session that is saved with the player.
 */
public interface Session {
	void writeTo(Preferences prefs);
}
