/*
 * Starts and tracks one Bluetooth game session. getCount checks the adapter and either asks the
 * system to enable it (request 32) or calls onEnabled; matches routes activity results for
 * requests 32 and 33 to the overridable hooks. createSession keeps a single connection object in
 * the ConnectionInfo, rebuilding it when the role changes and retargeting it when only the device
 * changes, while reset and refresh tear the connection and socket down.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.util.UUID;

import northern.captain.core.Channel;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.remote.Listener;
import northern.captain.seabattle.remote.Screen;

public class BluetoothChannel implements Screen {
	/**
	 * One record per channel; BluetoothGame writes into it and DeviceSearchActivity reads its
	 * socket through getConnection.
	 */
	private ConnectionInfo connection = new ConnectionInfo();
	protected String name;
	protected GameBase game;
	protected BluetoothAdapter adapter;
	
	@Override
	public final Channel createSession(Object ref, boolean server) {
		BluetoothDevice remote = (BluetoothDevice)ref;
		// A new connection is built when none exists or the requested role differs from the stored
		// one, and the old one is shut down first. Example: stored client, request server, so a
		// ServerConnection replaces the BluetoothConnection and onStart runs on it.
		if (server != connection.isServer || connection.game == null) {
			if (connection.game != null) {
				connection.game.shutdown();
			}
			connection.game = server ?
				new ServerConnection("Naval Clash",  UUID.fromString(GameBase.getInstance().getDataStore().getServiceUuid())) :
				new BluetoothConnection(remote,  "Naval Clash",  UUID.fromString(GameBase.getInstance().getDataStore().getServiceUuid()));
			connection.game.onStart();
		}
		else
		if (connection.device == null || !connection.device.getAddress().equals(remote.getAddress())) {
			if (connection.game != null) {
				connection.game.disconnect();
			}
			connection.game.remoteDevice = remote;
		}
		connection.isServer = server;
		connection.device = remote;
		return connection.game;
	}
	
	public BluetoothChannel(String title) {
		name = title;
		game = GameBase.getInstance();
		adapter = BluetoothAdapter.getDefaultAdapter();
	}
	@Override
	public final void setTitle(String titl) {
		name = titl;
	}
	@Override
	public void setListener(Listener p) {
	}
	@Override
	public final int getCount() {
		game.registerComponent(this);
		if (adapter == null) adapter = BluetoothAdapter.getDefaultAdapter();
		// Status codes: 1 means Bluetooth is on and onEnabled ran, whatever onEnabled returned; 4
		// means an enable request is pending and its answer comes back to matches as request 32;
		// otherwise the status is onUnavailable's value.
		int status;
		if (adapter == null) {
			status = onUnavailable();
		}
		else if (!adapter.isEnabled()) {
			Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			Globals.activity.startActivityForResult(i, 32);
			status = 4;
		}
		else {
			onEnabled();
			status = 1;
		}
		return status;
	}
	@Override
	public final boolean matches(int requestCode, int responseCode, Object data) {
		Intent i = (Intent)data;
		// Returns true only for the two request codes this channel starts, leaving other results
		// to other handlers.
		switch(requestCode) {
		case 32:
			if (responseCode == Activity.RESULT_OK) {
				onEnabled();
			}
			else {
				onInitFailed();
			}
			return true;
		case 33:
			if (responseCode == Activity.RESULT_OK) {
				onConnecting(i.<BluetoothDevice>getParcelableExtra("northern.captain.bluetooth.device"), i.getBooleanExtra("northern.captain.bluetooth.isServer", false));
			}
			else {
				onInitFailed();
			}
			return true;
		}
		return false;
	}
	protected int onEnabled() {
		return 1;
	}
	protected int onConnecting(BluetoothDevice entry, boolean server) {
		return 1;
	}
	protected int onUnavailable() {
		return 2;
	}
	protected int onInitFailed() {
		return 2;
	}
	
	public final ConnectionInfo getConnection() {
		return connection;
	}

	@Override
	public final synchronized void reset() {
		if (connection.game != null) {
			connection.game.shutdown		();
			connection.game = null;
		}
		refresh();
	}

	@Override
	public final synchronized void refresh() {
		BluetoothSocket socket = connection.socket;
		// The field is cleared before closing, so isReady turns false at once while SocketCloser
		// does the close.
		if (socket != null) {
			connection.socket = null;
			(new SocketCloser(socket)).start();
		}
	}
	@Override
	public final boolean isReady() {
		return connection.socket != null;
	}
	@Override
	public final Object getData() {
		return connection.device;
	}
	@Override
	public final boolean isEnabled() {
		return connection.isServer;
	}
}
