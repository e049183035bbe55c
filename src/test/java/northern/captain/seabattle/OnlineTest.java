/*
 * Plays a whole online game between the app's captain Alice and Bob, a second client driven by the
 * test through Rival against a GameServer on a free port. It also checks the case where no server
 * listens. The seabattle.server system property tells the app where to connect; the value from
 * before the test is saved and restored in end(). The app's network clients are static singletons,
 * so end() also quits their command threads and clears those statics by reflection. The game test
 * follows the protocol in a fixed order: connect and lobby marker, fleet request and answer, a
 * timed-out turn, shots, chat, a nudge, the win and the server's top-ten table.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import northern.captain.gameserver.GameServer;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Ship;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A whole game through the game server (the stand-in, started here on a free port). The
 * other captain, Bob, is a second client speaking the protocol from the test.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    private Driver driver;
    private GameServer server;
    /**
     * Read when the test object is built, before any test changes the property.
     */
    private final String loopback = System.getProperty("seabattle.server");
    private Rival rival;

    @After
    public void end() throws Exception {
        // The Driver is closed first, then the network statics are cleared, the server stopped and
        // the property restored.
        driver.close();
        resetNetwork();
        if (server != null) server.stop();
        System.setProperty("seabattle.server", loopback);
    }

    /**
     * The app's network clients are singletons of the process and outlive the app (as on a phone):
     * the command threads that carry their callbacks end, and the next test's app makes new ones.
     */
    static void resetNetwork() throws Exception {
        // Quits every HandlerThread named "loop" in the process, whichever test started it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof android.os.HandlerThread && "loop".equals(t.getName())) ((android.os.HandlerThread) t).quit();
        }
        // Each pair names a class in the androlib.net package and one of its static fields.
        // Setting the field with a null target works because the fields are static.
        for (String[] f : new String[][] {{"WebSessionClient", "instance"}, {"LocalChannels", "channel"}}) {
            java.lang.reflect.Field field = Class.forName("northern.captain.seabattle.androlib.net." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // rivalName is static too, and would otherwise carry the last rival into the next test.
        northern.captain.seabattle.rival.RivalChallengeBase.rivalName = null;
    }

    private GameState state() {
        return driver.game().getGameState();
    }

    /** Runs the app until the condition holds, for at most 15 s of real time. */
    private void runUntil(java.util.function.BooleanSupplier condition) {
        assertTrue(driver.until(condition, 15000));
    }

    private String text(String name) {
        return String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find(name)).getText());
    }

    /**
     * Scans column by column, then row by row, and returns {column, row} of the first cell whose
     * flag 2 equals ship and that has neither flag 8 nor flag 4. It returns null once no such cell
     * is left, which ends the shooting loop further down.
     */
    private int[] cell(Board board, boolean ship) {
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                Cell cell = board.cellAt(c, r);
                if (cell.hasFlag(2) == ship && !cell.hasFlag(8) && !cell.hasFlag(4)) return new int[] {c, r};
            }
        }
        return null;
    }

    @Test
    public void aWholeGameWithACaptainMetOnTheServer() throws Exception {
        // Port 0 lets the operating system pick a free port. server.url() then gives the address
        // handed to the app.
        server = GameServer.start(0, 300);
        rival = new Rival(server);
        System.setProperty("seabattle.server", server.url());
        driver = new Driver();
        driver.tap("Play");
        driver.tap("but_user");
        driver.tap("plus");
        driver.type("nameinp", "Alice");
        driver.tap("but_ok");
        driver.tap("but_web");
        // Alice is in the lobby once the server lists her as present.
        runUntil(() -> server.present().contains("Alice"));
        // Bob comes to the lobby; Alice, there longer, is asked and accepts
        JSONObject bobUser = new JSONObject().put("nam", "Bob");
        // The connect reply carries Bob's session id, sid, which every later post from Bob
        // includes.
        long bob = rival.post(new JSONObject().put("type", "connect").put("player", "Bob").put("u", bobUser)).getLong("sid");
        rival.post(new JSONObject().put("type", "umarker").put("sid", bob).put("u", bobUser).put("tp", "edit").put("var", Ship.MAX_RANGE));
        runUntil(() -> driver.find("info") != null);
        assertEquals("Captain Bob asks you to play", text("info"));
        // Bob goes to the battle before she answers: his request for her fleet waits until she is in it;
        // her lobby marker comes again meanwhile, and Bob, who asked her, is not asked in turn
        rival.post(new JSONObject().put("type", "fldreq").put("sid", bob).put("lastshot", 0));
        // run advances the app by 11 s. The until call after it, whose condition never holds, just
        // lets 2 s of real time pass, and its false result is ignored.
        driver.run(11000);
        driver.until(() -> false, 2000);
        // A receive for Bob must return a plain ok, meaning no invitation from Alice is waiting
        // for him.
        assertEquals("no crossed invitation", "ok", rival.post(new JSONObject().put("type", "receive").put("sid", bob)).getString("type"));
        driver.tap("but_ok");
        driver.tap("auto_but_en");
        driver.tap("go_lbl");
        runUntil(() -> driver.screenId() == 74);
        assertFalse("Alice's fleet answers Bob's early request: she shoots first", rival.receives(driver, bob, "fldinfo").getBoolean("whosturn"));
        // Bob's fleet is laid out as Alice's; he answers her request for it, and the server gives her the first shot
        rival.receives(driver, bob, "fldreq");
        // Alice's opponentBoard is turned into JSON once and reused for each of Bob's fldinfo
        // answers.
        JSONObject fleet = state().opponentBoard.toJson();
        rival.post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", fleet).put("lastshot", 0).put("u", bobUser).put("whosturn", false));
        runUntil(() -> state().shipRoster.isInProgress());
        assertTrue(state().shipRoster.isMyTurn());
        // Alice lets her first turn run out: Bob hears the turn is his before her request for his fleet,
        // which he answers as his client does (not her turn, though no shot was fired yet); his miss
        // lands on her field and gives it back
        assertTrue(driver.until(() -> !state().shipRoster.isMyTurn(), 30000));
        assertEquals("Time is up: the turn passes to your rival", driver.toast());
        // Either of the two types may come next, and the assertion requires yourturn to be the one
        // that comes first.
        assertEquals("yourturn", rival.receives(driver, bob, "yourturn|fldreq").getString("type"));
        rival.receives(driver, bob, "fldreq");
        rival.post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", fleet).put("lastshot", 0).put("u", bobUser).put("whosturn", false));
        // Bob aims at the first opponentBoard cell with none of flags 2, 8 and 4. The wait ends
        // when flag 8 appears on that cell.
        int[] bobsFirst = cell(state().opponentBoard, false);
        rival.post(new JSONObject().put("type", "shoot").put("sid", bob).put("cx", bobsFirst[0]).put("cy", bobsFirst[1]).put("time", 5));
        runUntil(() -> state().opponentBoard.cellAt(bobsFirst[0], bobsFirst[1]).hasFlag(8));
        assertTrue(state().shipRoster.isMyTurn());
        // the rival's tab opens his info; Bob's chat line shows, while Alice's chat
        // button ends in the upgrade dialog in this variant
        driver.tap("show_rival_but");
        assertEquals("Bob", text("name_val"));
        assertEquals("Ensign", text("rank_val"));
        // The chat text is sent through StringCipher.encrypt, and the app must show it as plain
        // text: Bob: Ahoy.
        rival.post(new JSONObject().put("type", "chat").put("sid", bob).put("msg", northern.captain.core.StringCipher.encrypt("Ahoy")).put("u", bobUser));
        runUntil(() -> "Bob: Ahoy".equals(driver.toast()));
        assertEquals("the chat opens with the line", "Bob: Ahoy", text("chat_win_lbl"));
        driver.tap("show_chat_but");
        assertTrue("the battle's panels stay when the chat closes", driver.find("show_rival_but") != null);
        driver.tap("show_chat_but");
        assertTrue("the upgrade dialog", driver.find("Chatting in the full version") != null);
        driver.tap("but_can");
        // The GameScreen is taken from the active BattleScreen so that taps can be aimed at board
        // cells.
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        // water is an ownBoard cell without flag 2, so tapping it gives the miss the next
        // assertion expects.
        int[] water = cell(state().ownBoard, false);
        driver.tapCell(view, water[0], water[1]);
        assertFalse("a miss passes the turn to Bob", state().shipRoster.isMyTurn());
        // on Bob's turn Alice nudges him (a tap on his face in the rival panel)
        driver.tap("usfofficer");
        assertEquals("The rival was reminded of his turn", driver.toast());
        JSONObject nudge = rival.receives(driver, bob, "info");
        while (nudge.getJSONObject("msg").getInt("m") != 2) nudge = rival.receives(driver, bob, "info");
        assertEquals("Alice", nudge.getJSONObject("u").getString("nam"));
        JSONObject shot = rival.receives(driver, bob, "shoot");
        assertEquals(water[0], shot.getInt("cx"));
        assertEquals(water[1], shot.getInt("cy"));
        // Bob answers her request for his fleet and misses too: the turn comes back
        long last = rival.receives(driver, bob, "fldreq").getLong("lastshot");
        rival.post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", fleet).put("lastshot", last).put("u", bobUser).put("whosturn", false));
        int[] aliceWater = cell(state().opponentBoard, false);
        rival.post(new JSONObject().put("type", "shoot").put("sid", bob).put("cx", aliceWater[0]).put("cy", aliceWater[1]).put("time", last + 5));
        runUntil(() -> state().shipRoster.isMyTurn());
        assertTrue(state().opponentBoard.cellAt(aliceWater[0], aliceWater[1]).hasFlag(8));
        // Rescans ownBoard after every tap and taps the first remaining cell with flag 2, until
        // cell returns null. Each tap must change that cell's flags, or the loop would not end.
        for (int[] hit = cell(state().ownBoard, true); hit != null; hit = cell(state().ownBoard, true)) driver.tapCell(view, hit[0], hit[1]);
        runUntil(() -> driver.screenId() == 75);
        assertTrue("Bob hears that Alice won", rival.receives(driver, bob, "fin").getBoolean("won"));
        // topTen is asked for the same var value that Bob's lobby marker carried.
        JSONArray table = rival.post(new JSONObject().put("type", "topTen").put("var", Ship.MAX_RANGE)).getJSONArray("scores");
        assertEquals("the server's table has the winner", "Alice", table.getJSONObject(0).getJSONObject("pl").getString("nam"));
        assertEquals("Bob", table.getJSONObject(0).getJSONObject("rv").getString("nam"));
        // the server's table in the app, after the session the battle stopped opens again
        driver.back();
        driver.tap("High scores");
        driver.tap("scoretype");
        // Switching the score type loads the server's table, so the test waits until the title
        // reads Stars.
        runUntil(() -> "Stars".equals(text("title_score")));
        assertEquals("Alice", text("row_name"));
        // The rival column shows a rank, Warrant Officer, rather than Bob's name.
        assertEquals("Warrant Officer", text("row_vs_rival"));
        assertEquals(table.getJSONObject(0).getString("sc"), text("row_star"));
    }

    /**
     * No server listens: the connect is tried again 30 times, 2 s apart on the real clock (as
     * written), then the battle screen gives up with the code's message. About a minute.
     */
    @Test
    public void aRefusedConnectionEndsInTheCodesMessage() throws Exception {
        int port;
        // Binding to port 0 finds a free port, and the socket is closed at once, so nothing
        // listens there when the app connects.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("seabattle.server", "http://127.0.0.1:" + port);
        driver = new Driver();
        driver.tap("Play");
        driver.tap("but_user");
        driver.tap("plus");
        driver.type("nameinp", "Alice");
        driver.tap("but_ok");
        driver.tap("but_web");
        driver.tap("auto_but_en");
        driver.tap("go_lbl");
        assertEquals(74, driver.screenId());
        // The 75 s limit covers 30 tries 2 s apart, about 60 s, plus a margin.
        assertTrue(driver.until(() -> "Cannot connect".equals(driver.toast()), 75000));
        // settle lets the screen change that follows the toast happen before the check.
        driver.settle();
        assertEquals("back in the main menu", 71, driver.screenId());
    }
}
