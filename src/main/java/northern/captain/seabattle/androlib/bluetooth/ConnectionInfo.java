/*
 * Mutable record of one session: its connection object, role, remote device, handshake time and
 * open socket.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

public final class ConnectionInfo {
    public BluetoothConnection game;
    public boolean isServer;
    public BluetoothDevice device;
    public long handshakeTime;
    public BluetoothSocket socket;
}
