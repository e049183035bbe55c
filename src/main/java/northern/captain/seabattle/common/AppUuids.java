/*
 * Holds the fixed Bluetooth service UUID. nameUUIDFromBytes derives it from a constant string, so
 * every device computes the same value.
 */
package northern.captain.seabattle.common;

import java.util.UUID;

/**
 * Fixed ids of the application.
 */
public final class AppUuids {
	/** RFCOMM service record of the Bluetooth game. */
	public static final UUID BLUETOOTH_UUID = UUID.nameUUIDFromBytes("northern.captain.seabattle.bluetooth".getBytes());

	private AppUuids() {
	}
}
