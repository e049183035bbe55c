/*
 * Server-side variant of BluetoothConnection. Its connectSocket waits for an incoming client on an
 * RFCOMM listening socket instead of dialling a device, so connectLoop's retries work unchanged.
 * disconnect first closes any listener still waiting, which ends a blocked accept, then runs the
 * usual teardown.
 */
package northern.captain.seabattle.androlib.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Bluetooth server wrapper. Used for server connecting
 * clients
 *
 */
public final class ServerConnection extends BluetoothConnection {
    private BluetoothServerSocket serverSocket = null;

    public ServerConnection(String name, UUID uuid) {
        super(null, name, uuid);
    }

    @Override
    public final void disconnect() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ioEx) {
            } finally {
                serverSocket = null;
            }
        }

        super.disconnect();
    }

    @Override
    final BluetoothSocket connectSocket() throws IOException, InterruptedException {
        BluetoothSocket result = null;
        BluetoothServerSocket currentServerSocket = null;

        if (Thread.currentThread() != connectThread) {
            throw new InterruptedException("Not in connecting thread anymore");
        }

        currentServerSocket = serverSocket;

        if (serverSocket == null) {
            currentServerSocket = adapter.listenUsingRfcommWithServiceRecord(name, uuid);
            serverSocket = currentServerSocket;
        }

        try {
            result = currentServerSocket.accept();
        } catch (IOException e) {
            throw e;
        } finally {
            serverSocket = null;
            try {
                currentServerSocket.close();
            } catch (IOException ignored) {
            }
        }

        return result;
    }
}
