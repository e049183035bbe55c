/*
 * Connects the DeviceSearchActivity to a chosen device. It first closes the activity's existing
 * client socket, ignoring any close failure, then calls DeviceSearchActivity.connectDevice with
 * the device.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.io.IOException;

final class ConnectDeviceTask implements Runnable {
    final BluetoothDevice device;
    final DeviceSearchActivity activity;

    ConnectDeviceTask(DeviceSearchActivity activity, BluetoothDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public final void run() {
        try {
            if (activity.clientSocket != null) {
                activity.clientSocket.close();
            }

        } catch (IOException ignored) {
        }

        DeviceSearchActivity.connectDevice(activity, device);
    }
}
