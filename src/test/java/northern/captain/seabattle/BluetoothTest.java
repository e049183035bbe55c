/*
 * Plays a Bluetooth game in which the test itself is the other phone. With RadioLink's shadows
 * installed, the peer side talks to the app over loopback TCP sockets: it accepts or places the
 * call, exchanges the handshake, then runs play() on a daemon thread. Messages on the link are
 * JSON strings after two marker bytes, 187 and 190, and a 16-bit length with the low byte first,
 * as send writes and receive reads them. toBluetooth sets the adapter state and ports through
 * Driver.bluetooth, names a captain and taps Play and Bluetooth. toBattle adds the connection and
 * the handshake, waits for the setup screen, places a random fleet and waits for the battle on
 * this phone's turn. end closes the driver, the radio link and both sockets in that order.
 */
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
 * A game over Bluetooth. The other phone is played by a small peer written here: it answers
 * the radio link's call and speaks the game's messages over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioLink.SocketShadow.class, RadioLink.ServerSocketShadow.class, RadioLink.DeviceShadow.class})
public class BluetoothTest {
    private Driver driver;
    private ServerSocket peerRadio;
    private Socket peer;
    /** The peer phone's start time in the handshake: the later one is the server. */
    private long peerStart = 1L;
    // The port the app's radio listens on, taken from freePort before Driver.bluetooth is given
    // it.
    private int appRadio;

    @After
    public void end() throws IOException {
        driver.close();
        RadioLink.stop();
        if (peerRadio != null) peerRadio.close();
        if (peer != null) peer.close();
    }

    private static int freePort() throws IOException {
        // Port 0 makes the system pick a free loopback port; the socket is closed at once and only
        // the number is kept.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** Bluetooth in the given state, a captain, Play, Bluetooth. */
    private void toBluetooth(String state, int peerPort) throws IOException {
        appRadio = freePort();
        Driver.bluetooth(state, appRadio, peerPort, 0);
        driver = new Driver();
        UserRegistry.getInstance3().getOrCreate("Tester");
        driver.game().getGameState().playerName = "Tester";
        driver.tap("Play");
        driver.tap("but_bt");
        driver.host();
    }

    // -- the peer phone: its radio answers the call, then framed JSON messages as MessageChannel's

    private synchronized void send(JSONObject m) throws IOException {
        byte[] b = m.toString().getBytes(StandardCharsets.UTF_8);
        OutputStream out = peer.getOutputStream();
        // The header is the two markers, then the length's low and high byte; a 300-byte body
        // gives 44 and 1.
        out.write(new byte[] {(byte) 187, (byte) 190, (byte) b.length, (byte) (b.length >> 8)});
        out.write(b);
        out.flush();
    }

    private JSONObject receive() throws IOException, JSONException {
        InputStream in = peer.getInputStream();
        // When the first two bytes are the markers, the next two are the length; otherwise the two
        // bytes already read are taken as the length, so a frame without markers also parses.
        int a = in.read(), b = in.read();
        if (a == 187 && b == 190) {
            a = in.read();
            b = in.read();
        }
        // The length is rebuilt as a | (b << 8), so 44 and 1 read back as 300, and readNBytes
        // blocks until the whole body is in.
        byte[] data = in.readNBytes(a | (b << 8));
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    /** The next message of the type (others are passed by). */
    private JSONObject receive(String type) throws IOException, JSONException {
        // Drops every message of another type and blocks until a match arrives or the 20000 ms
        // read timeout throws.
        for (JSONObject m; ; ) {
            m = receive();
            if (m.getString("type").equals(type)) return m;
        }
    }

    /** This phone calls the peer's (the bonded device), both set their fleets: the battle, this phone's turn. */
    private GameScreen toBattle(boolean peerCalls) throws Exception {
        // This socket stands for the bonded device's radio; a 20000 ms accept timeout keeps a
        // missing call from hanging the test.
        peerRadio = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        peerRadio.setSoTimeout(20000);
        toBluetooth("on", peerRadio.getLocalPort());
        // The bonded device is listed under "Phone " plus its port.
        assertTrue(driver.shows("Phone " + peerRadio.getLocalPort()));
        if (peerCalls) {
            // the rival taps this phone in its list: its radio calls this phone's, which answers while the search listens
            for (String answer = "no"; answer.equals("no"); driver.run(200)) {
                peer = new Socket(InetAddress.getLoopbackAddress(), appRadio);
                peer.getOutputStream().write((RadioLink.address(peerRadio.getLocalPort()) + "\n").getBytes(StandardCharsets.UTF_8));
                answer = new String(peer.getInputStream().readNBytes(3), StandardCharsets.UTF_8).trim();
            }
        } else {
            driver.android("Phone " + peerRadio.getLocalPort());
            // The peer accepts the app's call, reads and drops the first 18 bytes the app writes,
            // then answers "ok".
            peer = peerRadio.accept();
            peer.getInputStream().readNBytes(18);
            peer.getOutputStream().write("ok\n".getBytes(StandardCharsets.UTF_8));
        }
        // From here any receive that waits over 20000 ms throws, which ends the test or the rival
        // thread instead of hanging.
        peer.setSoTimeout(20000);
        // the handshake: the phone that started later is the server
        send(new JSONObject().put("type", "handshake").put("handshake", peerStart).put("v", 2006));
        receive("handshake");
        receive("end");
        send(new JSONObject().put("type", "end"));
        // A daemon thread, so its blocking receive cannot keep the JVM alive after the test ends.
        Thread rival = new Thread(this::play, "rival");
        rival.setDaemon(true);
        rival.start();
        // host() runs on every poll until the setup screen (73) shows or 15000 ms pass.
        assertTrue("the field setup opens", driver.until(() -> {
            driver.host();
            return driver.screenId() == 73;
        }, 15000));
        driver.tap("auto_but_en");
        driver.tap("go_lbl");
        GameState state = driver.game().getGameState();
        assertTrue("the battle starts with this phone's turn", driver.until(() -> driver.screenId() == 74 && state.shipRoster.isMyTurn(), 15000));
        return ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
    }

    @Test
    public void aGameWithAnotherPhone() throws Exception {
        GameScreen view = toBattle(false);
        GameState state = driver.game().getGameState();
        // The rival's fleet is this phone's own sent back, so ownBoard's ship cells are the ones
        // to shoot; every tap is a hit and the turn stays here.
        for (int[] cell = shipCell(state); cell != null; cell = shipCell(state)) {
            driver.tapCell(view, cell[0], cell[1]);
        }
        assertTrue("won", driver.until(() -> driver.screenId() == 75, 15000));
        // The rival thread sets fin when the app's "fin" arrives, which also ends its loop.
        assertTrue("the rival is told", driver.until(() -> fin != null, 5000));
    }

    @Test
    public void calledByALaterStartedRivalThisPhoneServesAndWinsWhenTheRivalSurrenders() throws Exception {
        peerStart = Long.MAX_VALUE;
        toBattle(true);
        // The peer sends an info message under the name "Rival", then a "fin" with won false and
        // sur true, and closes the link, after which the app must show its win screen (75).
        send(new JSONObject().put("type", "info").put("msg", new JSONObject("{\"type\":\"msg\",\"m\":5,\"p\":[\"self\"],\"c\":false}"))
                .put("u", new JSONObject().put("nam", "Rival")));
        send(new JSONObject().put("type", "fin").put("won", false).put("sur", true));
        peer.close();
        assertTrue("won", driver.until(() -> driver.screenId() == 75, 15000));
    }

    @Test
    public void withoutBluetoothTheCodesMessageShows() throws IOException {
        toBluetooth("none", 0);
        // With state "none" a toast says so and the app stays on the game-type screen (72).
        assertEquals("This device has no Bluetooth", driver.toast());
        assertEquals(72, driver.screenId());
    }

    @Test
    public void aDisabledAdapterIsAskedToBeTurnedOn() throws IOException {
        toBluetooth("off", 0);
        // With the adapter "off" the app asks to turn it on. Denying gives a toast and back to 72.
        // Allowing on a second try opens DeviceSearchActivity.
        assertTrue(driver.screen().startsWith("Android asks: turn Bluetooth on?"));
        driver.android("deny");
        assertEquals("No Bluetooth game was started", driver.toast());
        assertEquals(72, driver.screenId());
        driver.tap("but_bt");
        driver.host();
        driver.android("allow");
        assertTrue(driver.screen().startsWith("activity DeviceSearchActivity"));
        // The toast shown before Cancel is kept, so the identity check below proves a new toast
        // was made even though its text matches.
        Object denied = org.robolectric.shadows.ShadowToast.getLatestToast();
        driver.android("Cancel");
        assertEquals(72, driver.screenId());
        assertTrue("a search cancelled says so too", denied != org.robolectric.shadows.ShadowToast.getLatestToast());
        assertEquals("No Bluetooth game was started", driver.toast());
    }

    @Test
    public void aFailedConnectionGivesTheCodesMessage() throws IOException {
        // Nothing listens on this freshly freed port, so the app's call fails; the test waits for
        // the toast and checks the device list is still shown.
        int nobody = freePort();
        toBluetooth("on", nobody);
        driver.android("Phone " + nobody);
        assertTrue(driver.until(() -> "Could not connect to the device".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue("the search goes on", driver.shows("Phone " + nobody));
    }

    /** An enemy ship's cell not shot yet, or null. */
    private static int[] shipCell(GameState state) {
        // The same scan as BattleTest's find(true): the first enemy ship cell that is neither shot
        // (8) nor marked (4), or null.
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                northern.captain.seabattle.scores.Cell cell = state.ownBoard.cellAt(c, r);
                if (cell.hasFlag(2) && !cell.hasFlag(8) && !cell.hasFlag(4)) return new int[] {c, r};
            }
        }
        return null;
    }

    // Written only by the rival thread and read by the test thread, so volatile makes the write
    // visible to the test's until polls.
    private volatile JSONObject fin;

    /** The rival phone's game: greets back, gives a fleet (this phone's own, sent back) and this phone the first turn. */
    private void play() {
        try {
            // user comes from the app's greeting and fleet from its fldinfo; asked records that
            // the app wants the rival's fleet.
            JSONObject user = null, fleet = null;
            boolean asked = false;
            while (fin == null) {
                JSONObject m = receive();
                switch (m.getString("type")) {
                    case "greeting":
                        // The app's own user object, renamed "Rival", is sent back as the peer's
                        // greeting.
                        user = m.getJSONObject("u").put("nam", "Rival");
                        send(new JSONObject().put("type", "greeting").put("u", user).put("v", 2006));
                        break;
                    case "fldreq":
                        asked = true;
                        // When the app asks for the fleet before sending its own, the peer asks
                        // back, so the app's fldinfo arrives first.
                        if (fleet == null) send(new JSONObject().put("type", "fldreq").put("lastshot", 0));
                        break;
                    case "fldinfo":
                        // The app's own fleet is kept and later returned as the rival's.
                        fleet = m.getJSONObject("json");
                        break;
                    case "fin":
                        fin = m;
                        break;
                    default:
                }
                // Once the app has asked and the fleet is known, one fldinfo goes out with
                // whosturn true, giving this phone the first shot, and asked is reset so it is
                // sent only once per request.
                if (asked && fleet != null) {
                    send(new JSONObject().put("type", "fldinfo").put("json", fleet).put("lastshot", 0).put("whosturn", true).put("u", user));
                    asked = false;
                }
            }
        } catch (IOException | JSONException e) {
            // the test ended and closed the link
        }
    }
}
