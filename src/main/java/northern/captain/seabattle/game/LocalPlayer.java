/*
 * Starts the local player's Rank under a fixed default name.
 */
package northern.captain.seabattle.game;

/**
 * The record of the player on this device.
 */
public class LocalPlayer extends Rank {
	public LocalPlayer() {
		// the device name replaces it once the saved record is read
		super("Android");
	}
}
