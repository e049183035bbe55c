/*
 * Remote player bound to a Bluetooth device. The constructor writes the role into the shared
 * channel's ConnectionInfo, asks the channel for a session and attaches itself to it. save
 * restores the opponent, the local user and the connection from preferences, and load writes the
 * device, the opponent and the role back.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import northern.captain.core.Preferences;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.remote.RendererFactory;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.RemotePlayer;

public final class BluetoothGame extends RemotePlayer {
	private BluetoothDevice device;
	public BluetoothGame(GameBase g, BluetoothDevice entry, boolean remoteIsServer, Rank remote) {
		super(g, remoteIsServer, remote);
		((BluetoothChannel)RendererFactory.getInstance().createScreen()).getConnection().device = device;
		((BluetoothChannel)RendererFactory.getInstance().createScreen()).getConnection().isServer = remoteIsServer;
		device = entry;
		// Because isServer is preset to the requested role, createSession sees no role change
		// here, so it builds a connection only when none exists and otherwise reuses and retargets
		// the current one.
		connection = RendererFactory.getInstance().createScreen().createSession(device, remoteIsServer);
		connection.attach(this);
	}
	@Override
	public final void setHorizontal(boolean isHorizontal) {
		super.setHorizontal(isHorizontal);
	}
	@Override
	public final void save(Preferences prefs) {
		String address = prefs.getString("btAddress", "none");
		opponent = new Rank(prefs.getString("btPlayer", "BPlayer"),
								prefs.getString("btDevice", "unknown"), prefs.getString("btUUID", "null"));
		localUser = new Rank(game.getProfile().name);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Reconnects only when an adapter exists and a well-formed address was stored; otherwise
		// opponent and localUser are restored but connection is left as it was.
		if (adapter != null && !address.equals("none")) {
			if (BluetoothAdapter.checkBluetoothAddress(address)) {
				initiator = prefs.getBoolean("btIamServer", false);
				device = adapter.getRemoteDevice(address);
				connection = RendererFactory.getInstance().createScreen().createSession(device, initiator);
				connection.attach(this);
			}
		}
	}
	
	@Override
	public final void load(Preferences prefs) {
		if (device != null) {
			prefs.putString("btAddress", device.getAddress());
			prefs.putString("btDeviceName", device.getName());
			if (opponent != null) {
				prefs.putString("btPlayer", opponent.name);
				prefs.putString("btDevice", opponent.device);
				prefs.putString("btUUID", opponent.id);
			}
			prefs.putBoolean("btIamServer", initiator);
		}
	}
	@Override
	public final void endMatch() {
		super.endMatch();
	}
}
