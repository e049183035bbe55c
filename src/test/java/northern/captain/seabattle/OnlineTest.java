package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b.g;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import northern.captain.gameserver.GameServer;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.scores.Ship;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job J18, its start: "Online" on the game-type screen with a captain, the connection to the game
 * server (the stand-in, started here on a free port), presence in the lobby and an invitation
 * answered. The other captain is a second client speaking the protocol from the test.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    private Driver driver;
    private GameServer server;
    private final String loopback = System.getProperty("seabattle.server");

    @After
    public void end() {
        driver.close();
        if (server != null) server.stop();
        System.setProperty("seabattle.server", loopback);
    }

    /** The game-type screen with the captain Alice added and chosen. */
    private void startWithAlice() {
        driver = new Driver();
        driver.tap("Play");
        driver.tap("but_user");
        driver.tap("plus");
        driver.type("nameinp", "Alice");
        driver.tap("but_ok");
        assertEquals(72, driver.screenId());
    }

    private void startServer() throws Exception {
        server = GameServer.start(0, 500);
        System.setProperty("seabattle.server", server.url());
    }

    /** One request of the other client, and the server's answer. */
    private JSONObject post(JSONObject request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/game/api/v4/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Another captain connects and marks himself on the fleet screen; his session id. */
    private long entersLobby(String name) throws Exception {
        JSONObject bob = new JSONObject().put("nam", name);
        long sid = post(new JSONObject().put("type", "connect").put("player", name).put("u", bob)).getLong("sid");
        post(new JSONObject().put("type", "umarker").put("sid", sid).put("u", bob).put("tp", "edit").put("var", Ship.MAX_RANGE));
        return sid;
    }

    /** The other captain's long polls while the app runs, until a message of the type comes. */
    private JSONObject receives(long sid, String type) throws Exception {
        for (int i = 0; i < 10; i++) {
            JSONObject answer = post(new JSONObject().put("type", "receive").put("sid", sid));
            JSONArray ar = answer.optJSONArray("ar");
            for (int k = 0; ar != null && k < ar.length(); k++) {
                if (type.equals(ar.getJSONObject(k).getString("type"))) return ar.getJSONObject(k);
            }
            driver.run(500);
        }
        throw new AssertionError("no " + type + " for " + sid);
    }

    /** Runs the app until the condition holds, for at most 15 s of real time (connect retries wait in real time). */
    private void runUntil(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) driver.run(500);
    }

    private String text(String name) {
        return String.valueOf(((g) driver.find(name)).getText());
    }

    /** Back on the game-type screen the captain stays marked (it is a lobby screen in online mode) until the app is left. */
    @Test
    public void onlineMarksTheCaptainPresentUntilHeLeavesTheApp() throws Exception {
        startServer();
        startWithAlice();
        driver.tap("but_web");
        assertEquals(73, driver.screenId());
        runUntil(() -> server.present().contains("Alice"));
        assertEquals(List.of("Alice"), server.present());
        driver.back();
        assertEquals(72, driver.screenId());
        driver.run(2000);
        assertEquals(List.of("Alice"), server.present());
        driver.controller.pause().stop();
        driver.run(2000);
        assertEquals(List.of(), server.present());
    }

    @Test
    public void anotherCaptainAsksToPlayAndTheAcceptReachesHim() throws Exception {
        startServer();
        startWithAlice();
        driver.tap("but_web");
        runUntil(() -> server.present().contains("Alice"));
        long bob = entersLobby("Bob");
        runUntil(() -> driver.find("info") != null);
        assertEquals("Play online?", text("title"));
        assertEquals("Captain Bob asks you to play", text("info"));
        driver.tap("but_ok");
        JSONObject info = receives(bob, "info");
        assertEquals(31, info.getJSONObject("msg").getInt("m"));
        assertEquals("Alice", info.getJSONObject("u").getString("nam"));
    }

    @Test
    public void aRejectedInvitationTellsTheAskerAndClosesTheDialog() throws Exception {
        startServer();
        startWithAlice();
        driver.tap("but_web");
        runUntil(() -> server.present().contains("Alice"));
        long carl = entersLobby("Carl");
        runUntil(() -> driver.find("info") != null);
        assertEquals("Captain Carl asks you to play", text("info"));
        driver.tap("but_can");
        assertEquals(29, receives(carl, "info").getJSONObject("msg").getInt("m"));
        assertEquals(null, driver.find("info"));
    }

    /** The server forgot the session (it was restarted): error 5 on the poll, the app connects anew. */
    @Test
    public void aSessionTheServerEndedIsOpenedAgain() throws Exception {
        startServer();
        int port = server.port();
        startWithAlice();
        driver.tap("but_web");
        runUntil(() -> server.present().contains("Alice"));
        server.stop();
        server = GameServer.start(port, 500);
        runUntil(() -> !server.present().isEmpty());
        assertEquals(List.of("Alice"), server.present());
    }

    private static Score score(String player, int points, long millis) {
        Score score = new Score();
        score.setPlayer(new Rank(player));
        score.setOpponent(new Rank("Android"));
        score.setGameType(0);
        score.setScore(points);
        score.timeMillis = millis;
        return score;
    }

    /** The texts of the shown labels of that name, in order. */
    private List<String> texts(String name) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("'" + name + "' \"([^\"]*)\"").matcher(driver.describe());
        while (m.find()) out.add(m.group(1));
        return out;
    }

    /** No captain chosen yet: the server's table merges this device's games with another's. */
    @Test
    public void serverScoresJoinThisDevicesGamesWithAnothers() throws Exception {
        startServer();
        driver = new Driver();
        long zed = entersLobby("Zed");
        post(new JSONObject().put("type", "topTen").put("sid", zed).put("var", Ship.MAX_RANGE)
                .put("scores", new JSONArray().put(score("Zed", 900, 60_000).toJson())));
        driver.game().getState().shipRoster.getHistory().add(score("Ann", 300, 95_000));
        driver.tap("High scores");
        driver.tap("scoretype");
        runUntil(() -> texts("row_name").contains("Zed"));
        assertEquals(List.of("Zed", "Ann"), texts("row_name"));
        assertEquals(List.of("900", "300"), texts("row_star"));
        driver.tap("gametype");
        assertEquals(List.of("Zed", "Ann"), texts("row_name"));
        assertEquals(List.of("1:00", "1:35"), texts("row_time"));
    }
}
