package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import northern.captain.seabattle.scores.UserRegistry;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job J17: a game over Bluetooth. The other phone is played by a small peer written here: it answers
 * the radio link's call and speaks the game's messages over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioLink.SocketShadow.class, RadioLink.ServerSocketShadow.class, RadioLink.DeviceShadow.class})
public class BluetoothTest {
    private Driver driver;
    private ServerSocket peerRadio;
    private Socket peer;

    @After
    public void end() throws IOException {
        driver.close();
        RadioLink.stop();
        if (peerRadio != null) peerRadio.close();
        if (peer != null) peer.close();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Bluetooth in the given state, a captain, Play, Bluetooth. */
    private void toBluetooth(String state, int peerPort) throws IOException {
        Driver.bluetooth(state, freePort(), peerPort, 0);
        driver = new Driver();
        UserRegistry.getInstance3().getOrCreate("Tester");
        driver.game().getGameState().playerName = "Tester";
        driver.tap("Play");
        driver.tap("but_bt");
        driver.host();
    }

    // -- the peer phone: its radio answers the call, then framed JSON messages as MessageChannel's

    private void send(JSONObject m) throws IOException {
        byte[] b = m.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = peer.getOutputStream();
        out.write(new byte[] {(byte) 187, (byte) 190, (byte) b.length, (byte) (b.length >> 8)});
        out.write(b);
        out.flush();
    }

    private JSONObject receive() throws IOException, JSONException {
        InputStream in = peer.getInputStream();
        int a = in.read(), b = in.read();
        if (a == 187 && b == 190) {
            a = in.read();
            b = in.read();
        }
        byte[] data = in.readNBytes(a | (b << 8));
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    /** The next message of the type (others are passed by). */
    private JSONObject receive(String type) throws IOException, JSONException {
        for (JSONObject m; ; ) {
            m = receive();
            System.err.println("peer got " + m);
            if (m.getString("type").equals(type)) return m;
        }
    }

    @Test
    public void aGameWithAnotherPhone() throws Exception {
        peerRadio = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        peerRadio.setSoTimeout(20000);
        toBluetooth("on", peerRadio.getLocalPort());
        assertTrue(driver.shows("Phone " + peerRadio.getLocalPort()));
        driver.android("Phone " + peerRadio.getLocalPort());
        peer = peerRadio.accept();
        peer.setSoTimeout(20000);
        peer.getInputStream().readNBytes(18);
        peer.getOutputStream().write("ok\n".getBytes(StandardCharsets.UTF_8));
        // the handshake: the peer started first, so this phone is the client
        send(new JSONObject().put("type", "handshake").put("handshake", 1L).put("v", 2006));
        receive("handshake");
        receive("end");
        send(new JSONObject().put("type", "end"));
        java.util.concurrent.FutureTask<JSONObject> greeting = new java.util.concurrent.FutureTask<>(() -> {
            JSONObject g = receive("greeting");
            send(new JSONObject().put("type", "greeting").put("u", g.getJSONObject("u").put("name", "Rival")).put("v", 2006));
            return g;
        });
        new Thread(greeting).start();
        assertTrue(driver.until(() -> {
            driver.host();
            return driver.screenId() == 73;
        }, 15000));
    }
}
