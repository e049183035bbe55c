/*
 * Declares the single test of whether a side belongs to this device.
 */
package northern.captain.seabattle.game;

/**
 * Tells whether a side is the one on this device.
 */
public interface ShipState {
	public boolean isLocal();
}
