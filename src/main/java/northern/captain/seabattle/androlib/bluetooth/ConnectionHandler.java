/*
 * Handles messages sent to the search activity's UI handler by the connect and server threads.
 * Messages 2 and 3 carry a ConnectionInfo. Its socket, device and server flag are copied onto the
 * screen's BluetoothChannel connection, and its device and server flag are also returned in the
 * result intent before the activity finishes. Messages 4 and 5 carry text that is added to
 * pairedListAdapter.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import northern.captain.seabattle.androlib.StringIds;
import northern.captain.seabattle.remote.RendererFactory;

final class ConnectionHandler extends Handler {
    final DeviceSearchActivity activity;

    ConnectionHandler(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            //Connection established
            case 2:
            case 3:
                DeviceSearchActivity.stopProgress(activity);

                // Connections are reset before the new socket is stored on the screen's
                // connection, so the reset cannot touch it.
                DeviceSearchActivity.resetConnections(activity);

                Intent intent = new Intent();

                BluetoothChannel renderer =
                        (BluetoothChannel) RendererFactory.getInstance().createScreen();

                ConnectionInfo info = (ConnectionInfo) msg.obj;
                intent.putExtra("northern.captain.bluetooth.device", info.device);
                intent.putExtra("northern.captain.bluetooth.isServer", info.isServer);
                activity.setResult(Activity.RESULT_OK, intent);
                renderer.getConnection().socket = info.socket;
                renderer.getConnection().device = info.device;
                renderer.getConnection().isServer = info.isServer;

                activity.releaseResources();

                activity.finish();
                break;

            //Connection error
            case 4:
                // Once returnedFromSettings is set, errors are dropped entirely; otherwise the
                // text is listed, a toast is shown and progress stops.
                if (!activity.returnedFromSettings) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.pairedListAdapter.add((String) msg.obj);
                    Toast.makeText(
                            activity,
                            activity.getResources().getString(
                                    StringIds.connectionFailed),
                            Toast.LENGTH_SHORT
                    ).show();

                    DeviceSearchActivity.stopProgress(activity);
                }
                break;

            //Status text
            case 5:
                // Status text always goes to the paired list, but reaches the progress view only
                // while returnedFromSettings is false.
                if (!activity.returnedFromSettings) {
                    activity.progressController.append((String) msg.obj);
                }
                activity.pairedListAdapter.add((String) msg.obj);
                break;

            default:
                break;
        }
    }
}
