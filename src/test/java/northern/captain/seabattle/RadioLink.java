/*
 * Lets Robolectric tests join two app instances over Bluetooth by carrying RFCOMM traffic on
 * loopback TCP. listen starts a daemon thread that serves this phone's port. DeviceShadow records
 * the address an outgoing socket should call; SocketShadow dials that port and greets with this
 * adapter's address; the radio thread then hands the accepted connection to a ServerSocketShadow
 * waiting in accept. The handoff goes through the ARRIVING thread-local: the radio thread sets it
 * around deviceConnected, so the BluetoothSocket built inside that call picks up the TCP socket in
 * its field initializer. All state is static and shared by the whole test process.
 */
package northern.captain.seabattle;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothServerSocket;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The stand-in of the radio link between two phones (Robolectric's Bluetooth shadows are the
 * adapter and its devices). Each phone's radio is a loopback TCP port, and a device's address
 * names that port in its last two bytes (port 8801 is 02:00:00:00:22:61). An RFCOMM socket's
 * connect() dials the port, sends its own address and is answered "ok" when the other phone has
 * a server socket accepting; then the socket's streams are the TCP connection's streams.
 */
public final class RadioLink {
    /**
     * Holds only the socket of the most recent listen call; stop closes it, which makes that
     * thread's accept throw so its loop ends.
     */
    private static ServerSocket radio;
    /** Set on the radio's thread while it makes the socket of an incoming connection. */
    private static final ThreadLocal<Socket> ARRIVING = new ThreadLocal<>();
    /** The app's server sockets now waiting in accept(). */
    private static final Set<ServerSocketShadow> ACCEPTING = new CopyOnWriteArraySet<>();

    private RadioLink() {
    }

    /**
     * Two hex digits for the high byte, then two for the low byte; port 5000 gives 0x13 and 0x88,
     * so "02:00:00:00:13:88".
     */
    public static String address(int port) {
        return String.format("02:00:00:00:%02X:%02X", port >> 8, port & 0xFF);
    }

    private static int port(String address) {
        // Undoes address: from "02:00:00:00:13:88" it takes "13:88", drops the colon and parses
        // 0x1388 = 5000. Only the text after index 12 counts.
        return Integer.parseInt(address.substring(12).replace(":", ""), 16);
    }

    /** This phone's radio: takes the other phones' connections on the port. */
    public static void listen(int port) throws IOException {
        // Bound to the loopback address only, with room for 5 pending calls.
        ServerSocket calls = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        radio = calls;
        // The loop uses the captured calls, not the radio field, so a later listen does not change
        // which socket this thread serves.
        Thread t = new Thread(() -> {
            while (!calls.isClosed()) {
                try {
                    Socket tcp = calls.accept();
                    tcp.setTcpNoDelay(true);
                    // The caller's first line is its own adapter address; it becomes the remote
                    // device that the app's server socket is given.
                    String caller = readLine(tcp.getInputStream());
                    // With no server socket in accept, the caller is told "no" and hung up, which
                    // its connect turns into an IOException; with several waiting, the set's
                    // iteration order picks one.
                    ServerSocketShadow server = ACCEPTING.isEmpty() ? null : ACCEPTING.iterator().next();
                    tcp.getOutputStream().write((server == null ? "no\n" : "ok\n").getBytes(StandardCharsets.UTF_8));
                    if (server == null) {
                        tcp.close();
                        continue;
                    }
                    BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(caller);
                    // ARRIVING is set on this thread only for the span of deviceConnected, so a
                    // SocketShadow made anywhere else finds null and dials out itself.
                    ARRIVING.set(tcp);
                    server.deviceConnected(device);
                    ARRIVING.remove();
                } catch (IOException e) {
                    // the radio was switched off (closed), or a caller hung up mid-greeting
                }
            }
        }, "radio");
        // As a daemon, the thread does not keep the JVM alive once the tests are done.
        t.setDaemon(true);
        t.start();
    }

    public static void stop() throws IOException {
        if (radio != null) radio.close();
        radio = null;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads one byte at a time up to the newline, which is left out; each byte becomes one
        // char, so single-byte text such as an address or "ok" comes through unchanged.
        for (int c; (c = in.read()) != '\n'; line.append((char) c)) {
            // End of stream before the newline means the other side hung up mid-greeting.
            if (c < 0) throw new IOException("link closed");
        }
        return line.toString();
    }

    /** An RFCOMM socket carried by a TCP connection. */
    @Implements(BluetoothSocket.class)
    public static class SocketShadow extends ShadowBluetoothSocket {
        /**
         * The initializer runs when the shadow is created: on the radio thread inside
         * deviceConnected it takes the arriving TCP socket; everywhere else it is null until
         * connect dials.
         */
        private Socket tcp = ARRIVING.get();
        /** The device this phone's socket calls (the peer's address). */
        private String callee;

        @Implementation
        @Override
        protected void connect() throws IOException {
            // A socket made from an arriving connection is already joined, so only outgoing
            // sockets dial.
            if (tcp == null) {
                Socket s = new Socket();
                try {
                    // Waits at most 3000 ms for the TCP connection; callee must already have been
                    // set by DeviceShadow, since port parses it.
                    s.connect(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port(callee)), 3000);
                    s.setTcpNoDelay(true);
                    s.getOutputStream().write((BluetoothAdapter.getDefaultAdapter().getAddress() + "\n").getBytes(StandardCharsets.UTF_8));
                    // Any answer other than "ok" means the other phone had no server socket
                    // waiting, and the connect fails with the message a real RFCOMM connect gives.
                    if (!readLine(s.getInputStream()).equals("ok")) throw new IOException("Service discovery failed");
                } catch (IOException e) {
                    // The TCP socket is closed on any failure, including during the greeting, so
                    // tcp stays null and a second connect dials again.
                    s.close();
                    throw e;
                }
                tcp = s;
            }
            // Reached only after the TCP link exists, so the parent shadow is marked connected
            // only when connect succeeds.
            super.connect();
        }

        @Implementation
        @Override
        protected InputStream getInputStream() {
            try {
                // Requires tcp to be set, either by a successful connect or by the radio thread.
                return tcp.getInputStream();
            } catch (IOException e) {
                // The IOException is wrapped because the overridden method declares none.
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            try {
                return tcp.getOutputStream();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            // tcp is null for a socket that never connected; once it is closed, reads on the other
            // phone's end see end of stream.
            if (tcp != null) tcp.close();
            super.close();
        }
    }

    /** A device of the adapter, whose RFCOMM sockets call it through the radio. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @RealObject BluetoothDevice real;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(java.util.UUID uuid) throws IOException {
            BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
            ((SocketShadow) org.robolectric.shadow.api.Shadow.extract(socket)).callee = real.getAddress();
            return socket;
        }
    }

    /** An RFCOMM server socket that the radio hands the incoming connections to. */
    @Implements(BluetoothServerSocket.class)
    public static class ServerSocketShadow extends ShadowBluetoothServerSocket {
        /**
         * Volatile because close is called from a thread other than the one looping in accept.
         */
        private volatile boolean closed;

        @Implementation
        @Override
        protected BluetoothSocket accept(int timeout) throws IOException {
            // A server socket is registered only while inside accept, so callers arriving between
            // two accepts are told "no".
            ACCEPTING.add(this);
            try {
                // waits in short slices so that close() ends it as on a phone
                for (long waited = 0; timeout < 0 || waited < timeout; waited += 200) {
                    if (closed) throw new IOException("Socket closed");
                    try {
                        return super.accept(200);
                    } catch (IOException e) {
                        // Only the parent's timeout message means to keep waiting; any other
                        // IOException ends accept.
                        if (!"Timeout occurred".equals(e.getMessage())) throw e;
                    }
                }
                throw new IOException("Timeout occurred");
            } finally {
                // The registration is removed whether accept returned, timed out or was closed.
                ACCEPTING.remove(this);
            }
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            // The flag is set before the parent close, so the accept loop sees it at the start of
            // its next slice, within about 200 ms.
            closed = true;
            super.close();
        }
    }
}
