/*
 * Runs the search activity's server side on a background thread. After resetting the screen, it
 * opens an RFCOMM listening socket under the game UUID, accepts one client, closes the listener
 * and sends the handshake message built from that client to the UI handler. Each IOException
 * closes the server and pauses one second; unless returnedFromSettings is set, message 4 is then
 * sent before the next listen. The loop ends after a handshake or once returnedFromSettings
 * becomes true.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import northern.captain.seabattle.remote.RendererFactory;

final class ServerAcceptTask implements Runnable {
    final DeviceSearchActivity activity;

    ServerAcceptTask(DeviceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int serverFailures = 5;

        RendererFactory.getInstance().createScreen().reset();

        while (!activity.returnedFromSettings) {

            BluetoothServerSocket serverSocket = null;
            BluetoothSocket clientSocket;

            try {
                activity.showStatus("Server started, waiting for connect");
                serverSocket = activity.bluetoothAdapter.listenUsingRfcommWithServiceRecord(
                        "Naval Clash",
                        DeviceSearchActivity.getGameUuid()
                );

                // The listener, and later the client socket, are kept on the activity while this
                // thread blocks; serverClientSocket is cleared once the handshake message is
                // built.
                activity.serverSocket = serverSocket;

                activity.showStatus("Accepting clients...");
                clientSocket = serverSocket.accept();
                activity.serverClientSocket = clientSocket;

                activity.showStatus("Got incoming connection, handshaking...");
                // Closing the listener after one accept means each loop pass takes a single
                // client.
                serverSocket.close();

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }

                Message result = DeviceSearchActivity.createHandshakeMessage(
                        activity, clientSocket
                );

                activity.serverClientSocket = null;

                activity.uiHandler.sendMessage(result);
                break;

            } catch (IOException ioEx) {
                Log.e("ncgamebtd","Server ioerror", ioEx);
                ioEx.printStackTrace();

                activity.closeServer();

                // Only failures to open the listening socket count down serverFailures; a failure
                // in accept or the handshake leaves it unchanged. Starting from 5, the fifth
                // listen failure shows the stopped status and resets connections.
                if (serverSocket == null) {
                    serverFailures--;
                    if (serverFailures == 0) {
                        activity.showStatus("Server could not open socket, stopped");
                    }
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException intEx) {
                }

                if (serverFailures == 0) {

                    DeviceSearchActivity.resetConnections(activity);
                }

                if (!activity.returnedFromSettings) {
                    Message msg = activity.uiHandler.obtainMessage(
                        4,
                        ioEx.toString()
                    );
                    activity.uiHandler.sendMessage(msg);
                }

            }
        }

        activity.showStatus("Server stopped and exited");
    }
}
