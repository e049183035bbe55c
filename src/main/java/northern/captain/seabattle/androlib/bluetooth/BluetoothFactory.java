/*
 * Installs Bluetooth as the remote-play factory: createScreen lazily builds one BluetoothStarter
 * and hands the same instance to every caller, so all of them share its ConnectionInfo, and
 * createView wraps a BluetoothDevice in a BluetoothGame.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothDevice;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.remote.RendererFactory;
import northern.captain.seabattle.remote.Screen;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.game.RemotePlayer;

public final class BluetoothFactory extends RendererFactory {
	BluetoothStarter channel;
	@Override
	public final Screen createScreen() {
		if (channel == null) channel = new BluetoothStarter("n");
		return channel;
	}
	@Override
	public final RemotePlayer createView(Object remote, boolean remoteServer, Rank rank) {
		return new BluetoothGame(GameBase.getInstance(), (BluetoothDevice)remote, remoteServer, rank);
	}
	
	public static void install() {
		instance = new BluetoothFactory();
	}
}
