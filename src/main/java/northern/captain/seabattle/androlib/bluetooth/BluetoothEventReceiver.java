/*
 * Reacts to Bluetooth system broadcasts on behalf of a DeviceSearchActivity. When the adapter
 * turns off, connections are reset and resources released, and the activity finishes with
 * RESULT_CANCELED. Scan-mode changes update the discoverable button text and the progress spinner,
 * and the end of discovery relabels the scan button. Each found device appears once in the list,
 * keyed by its address.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.Map;

import northern.captain.seabattle.androlib.StringIds;

//The BroadcastReceiver that listens for adapter state, scan mode,
//discovery finished and discovered device broadcasts
final class BluetoothEventReceiver extends BroadcastReceiver {

    final DeviceSearchActivity activity;

    BluetoothEventReceiver(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i("ncgamebtd","onReceive action: " + action);
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            Bundle extras = intent.getExtras();
            int state = extras.getInt(BluetoothAdapter.EXTRA_STATE);
            // Other adapter states, including the turning-on and turning-off transitions, are
            // ignored; only STATE_OFF ends the search.
            if (state == BluetoothAdapter.STATE_OFF) {
                DeviceSearchActivity.resetConnections(activity);
                activity.releaseResources();

                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } else if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
            Bundle extras = intent.getExtras();
            int scanMode = extras.getInt(BluetoothAdapter.EXTRA_SCAN_MODE);

            // Only SCAN_MODE_CONNECTABLE_DISCOVERABLE counts as discoverable; connectable-only and
            // none both show the off text and hide the spinner.
            if (scanMode == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                activity.discoverableButton.setText(StringIds.discoverableOn);
                Toast.makeText(
                    activity,
                    StringIds.discoverableOn,
                    Toast.LENGTH_SHORT
                ).show();
                activity.setProgressBarIndeterminateVisibility(true);
            } else {
                activity.discoverableButton.setText(StringIds.discoverableOff);
                activity.setProgressBarIndeterminateVisibility(false);
            }

        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
            activity.setProgressBarIndeterminateVisibility(false);
            activity.scanButton.setText(StringIds.scanFinished);
        } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // discoveredDevices maps an address to the same map object stored in deviceList, so
            // changing it in place also changes the row deviceAdapter shows. A repeat broadcast
            // for a known address only refreshes the name, and only when a non-empty name came
            // with it.
            Map<String, Object> deviceMapping = activity.discoveredDevices.get(device.getAddress());
            if (deviceMapping == null) {
                deviceMapping = DeviceSearchActivity.toDeviceMap(activity, device);
                activity.deviceList.add(deviceMapping);
                activity.discoveredDevices.put(device.getAddress(), deviceMapping);
                activity.deviceAdapter.notifyDataSetChanged();
            } else {
                if (device.getName() != null && device.getName().length() > 0) {
                    deviceMapping.put("name", device.getName());
                    activity.deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
