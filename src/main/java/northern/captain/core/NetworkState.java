/*
 * Singleton check for online play. It also returns the key "remNoInternetConn" before
 * AssetPaths.Distances exists, treating that as offline.
 */
package northern.captain.core;

import northern.captain.seabattle.ui.AssetPaths;

/**
 * Whether online play can start: the error text key while there is no network, else null.
 */
public final class NetworkState {
	private static final NetworkState instance = new NetworkState();

	public static NetworkState getInstance() {
		return instance;
	}

	public String getErrorMessage() {
		if (AssetPaths.Distances != null && AssetPaths.Distances.isConnected()) {
			return null;
		}
		return "remNoInternetConn";
	}
}
