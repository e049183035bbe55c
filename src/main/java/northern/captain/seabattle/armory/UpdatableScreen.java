/*
 * Contract for screens that can refresh themselves through update().
 */
package northern.captain.seabattle.armory;

/**
 * A screen that can be asked to update itself (see UpdateRunnable).
 */
public interface UpdatableScreen {
	void update();
}
