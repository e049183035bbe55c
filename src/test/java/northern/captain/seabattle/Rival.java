/*
 * Plays the second player against the game server's HTTP API. post sends one JSON request and
 * parses the JSON reply. receives long-polls with "receive" requests while letting the app run,
 * and keeps every message it did not ask for in inbox, so a later call can still find them in
 * arrival order.
 */
package northern.captain.seabattle;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import northern.captain.gameserver.GameServer;

import org.json.JSONArray;
import org.json.JSONObject;

/** The rival Bob in the online tests: a protocol client of the game server, long-polling while the app runs. */
final class Rival {
    private final GameServer server;
    private final List<JSONObject> inbox = new ArrayList<>();

    Rival(GameServer server) {
        this.server = server;
    }

    JSONObject post(JSONObject request) throws Exception {
        // Every request opens a new connection to the v4 API path and sends the request's JSON
        // text as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/game/api/v4/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Bob's long polls while the app runs, until a message of the type (a pattern: the first of "a|b") comes (the others stay for later). */
    JSONObject receives(Driver app, long sid, String type) throws Exception {
        // At most 20 rounds, each ending with 500 ms of the app running; after that it fails and
        // reports what the inbox held.
        for (int i = 0; i < 20; i++) {
            for (JSONObject m : inbox) {
                if (m.getString("type").matches(type)) {
                    // Returning right after the remove keeps the for-each from going on over a
                    // list that has changed.
                    inbox.remove(m);
                    return m;
                }
            }
            // A reply without an "ar" array adds nothing to the inbox.
            JSONArray ar = post(new JSONObject().put("type", "receive").put("sid", sid)).optJSONArray("ar");
            for (int k = 0; ar != null && k < ar.length(); k++) inbox.add(ar.getJSONObject(k));
            app.run(500);
        }
        throw new AssertionError("no " + type + " for Bob, had " + inbox);
    }
}
