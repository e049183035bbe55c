/*
 * Binds placement rules to a GameField and reports whether it is ready.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.game.model.GameField;

/**
 * Puts the rest of a fleet on a field.
 */
public interface FleetPlacer {
	public void bindRules(GameField field);

	public boolean isReady();
}
