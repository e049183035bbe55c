/*
 * Fills in BluetoothChannel's hooks with user feedback. Failures show a message and stop the
 * listener, onEnabled opens DeviceSearchActivity under request 33, and a chosen device is passed
 * on to the listener through onChanged.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.remote.Listener;

public final class BluetoothStarter extends BluetoothChannel {
	/**
	 * Optional: each hook checks it for null before calling it.
	 */
	protected Listener listener = null;
	public BluetoothStarter(String title) {
		super(title);
	}
	@Override
	public final void setListener(Listener p) {
		listener = p;
	}
	@Override
	protected final int onInitFailed() {
		MessageDispatcher.showMessage(1,"btInitFailed", true);
		if (listener != null) {
			listener.onStop();
		}
		return super.onInitFailed();
	}
	@Override
	protected final int onEnabled() {
		// Request 33 is matched by BluetoothChannel.matches, which calls onConnecting with the
		// device and role from the result, or onInitFailed on cancel.
		Intent i = new Intent(Globals.application, DeviceSearchActivity.class);
	    Globals.activity.startActivityForResult(i, 33);
	    return 4;
	}
	@Override
	protected final int onUnavailable() {
		MessageDispatcher.showMessage(1,"btUnavailable", true);
		if (listener != null) {
			// The listener is told onStop here, when Bluetooth is unavailable.
			listener.onStop();
		}
		return super.onUnavailable();
	}
	@Override
	protected final int onConnecting(BluetoothDevice entry, boolean server) {
		MessageDispatcher.showMessage(0, "btConnectingGame", false);
		if (listener != null) {
			listener.onChanged(entry, server);
		}
		return 1;
	}
}
