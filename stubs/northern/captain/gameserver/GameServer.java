// Stand-in for the game server (not rebuilt): a small HTTP server on loopback that speaks the
// protocol the client code uses (android.md 4.6). Every request is a JSON POST under
// /game/api/v4/ carrying type, v, wcfm and sid. "connect" opens a session (sid); "receive" is a
// long poll answered with "pack" of what waits for the session, or "ok"; an unknown sid gets
// error 5 (a message sent with sid 0, before its connect was answered, error 1: dropped).
// Lobby: "umarker" tp "edit"/"left" marks a captain present or gone; when a second one comes,
// the one waiting longer is asked ("uask" with the newcomer's u and usid); its "uanswer" pairs
// the two (accepted) and tells the asker (an "info" Notice 31/29); two captains are asked about
// each other once. Game messages (greeting, fldreq, fldinfo, shoot, chat, fin, ...) go to the
// paired rival once he is in the game too (has sent his own), and wait until then (two players
// sending game messages unpaired are paired); the fleets sent before the first shot or passed turn
// tell who shoots first (the first of the pair: the one who accepted), and "fin" is answered with
// "done", its winner's score going into the table. A captain silent for longer than a poll and
// 10 s is no longer present. "topTen" (no session needed) merges the
// scores sent into the table of their variant and answers its ten best, with "stars": each of
// their captains once, with the sum of his points. State lives in memory. Served: the
// WebSessionClient transport (the default); the "second server" setting's WebSession sends with
// no connect and no sid, which this server does not take yet.
// Run: java -cp target/classes northern.captain.gameserver.GameServer [port]  (default 8080),
// then point the app at it with -Dseabattle.server=http://127.0.0.1:<port>.
package northern.captain.gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GameServer {
    static final class Player {
        long sid, rival;
        String name;
        Object user;
        Object var;
        // waiting: in the game (has sent a game message); begun: a shot or a passed turn went between the pair
        boolean present, waiting, first, begun;
        long since, seen;
        final List<Object> inbox = new ArrayList<>();
        final List<Object> held = new ArrayList<>();
        final List<Long> asked = new ArrayList<>();
    }

    private final HttpServer http;
    private final long pollMillis;
    private final Map<Long, Player> players = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextSid = 1, clock;

    private GameServer(int port, long pollMillis) throws IOException {
        this.pollMillis = pollMillis;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gameserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on loopback; port 0 takes a free one. A receive waits up to pollMillis for messages. */
    public static GameServer start(int port, long pollMillis) throws IOException {
        return new GameServer(port, pollMillis);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** The names of the captains marked present in the lobby. */
    public synchronized List<String> present() {
        List<String> out = new ArrayList<>();
        for (Player p : players.values()) if (p.present && alive(p)) out.add(p.name);
        return out;
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, 20000);
        s.startCoins = args.length > 1 ? Long.parseLong(args[1]) : 0;
        System.out.println("game server on " + s.url());
    }

    private void handle(HttpExchange x) throws IOException {
        String reply;
        try {
            Object body = Json.parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = Json.write(body instanceof Map ? answer(cast(body)) : error(1, 0));
        } catch (RuntimeException e) {
            reply = Json.write(error(1, 0));
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> error(int code, long sid) {
        return obj("type", "error", "errcode", code, "sid", sid);
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private synchronized Map<String, Object> answer(Map<String, Object> m) {
        String type = String.valueOf(m.get("type"));
        if (type.equals("connect")) return connect(m);
        // The score table needs no session: the client may send it before its connect is answered.
        if (type.equals("topTen")) return topTen(m);
        Player p = players.get(num(m.get("sid")));
        // A message sent before its session had a sid is dropped; a sid the server does not know ends it.
        if (p == null) return error(num(m.get("sid")) == 0 ? 1 : 5, num(m.get("sid")));
        p.seen = System.currentTimeMillis();
        Map<String, Object> shop = shop(type, m);
        if (shop != null) return shop;
        switch (type) {
        case "receive":
            long end = System.currentTimeMillis() + pollMillis;
            for (long left = pollMillis; p.inbox.isEmpty() && left > 0 && players.get(p.sid) == p; left = end - System.currentTimeMillis()) {
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (p.inbox.isEmpty()) return obj("type", "ok");
            Map<String, Object> pack = obj("type", "pack", "ar", new ArrayList<>(p.inbox));
            p.inbox.clear();
            return pack;
        case "umarker":
            p.user = m.get("u") != null ? m.get("u") : p.user;
            p.var = m.get("var");
            boolean edit = "edit".equals(m.get("tp"));
            if (edit && !p.present) p.since = ++clock;
            p.present = edit;
            if (edit) askWaiting(p);
            return obj("type", "ok");
        case "uanswer":
            Player asker = players.get(num(m.get("usid")));
            boolean yes = Boolean.TRUE.equals(m.get("ans"));
            if (asker != null) {
                if (yes && p.rival == 0 && asker.rival == 0) pair(p, asker);
                deliver(asker, obj("type", "info", "u", p.user, "msg", obj("type", "msg", "m", yes ? 31 : 29, "p", List.of(p.name), "c", 0)));
            }
            return obj("type", "ok");
        default:
            Map<String, Object> reply = type.equals("fin") ? finished(p, m) : obj("type", "ok");
            m.remove("sid");
            // the sender is in the game: his messages go to his rival once the rival is in it too
            p.held.add(m);
            p.waiting = true;
            for (Player o : players.values()) {
                if (p.rival == 0 && o != p && o.waiting && o.rival == 0) pair(p, o);
            }
            release(p);
            return reply;
        }
    }

    private Map<String, Object> connect(Map<String, Object> m) {
        Player p = players.get(num(m.get("rsid")));
        if (p == null) {
            p = new Player();
            p.sid = nextSid++;
            players.put(p.sid, p);
        }
        p.name = String.valueOf(m.get("player"));
        p.user = m.get("u");
        p.var = m.get("var");
        return obj("type", "connected", "sid", p.sid);
    }

    /** A captain who sent nothing for longer than a poll and 10 s has gone (his app was closed). */
    private boolean alive(Player p) {
        return System.currentTimeMillis() - p.seen < pollMillis + 10000;
    }

    /** The captain present longest (not yet paired, not asked about this one) is asked to play with p. */
    private void askWaiting(Player p) {
        if (p.rival != 0) return;
        Player first = null;
        for (Player o : players.values()) {
            if (o != p && o.present && alive(o) && o.rival == 0 && String.valueOf(o.var).equals(String.valueOf(p.var))
                    && !o.asked.contains(p.sid) && !p.asked.contains(o.sid) && (first == null || o.since < first.since)) first = o;
        }
        if (first == null) return;
        first.asked.add(p.sid);
        deliver(first, obj("type", "uask", "u", p.user, "usid", p.sid,
                "msg", obj("type", "msg", "m", 28, "p", List.of(p.name), "c", 0)));
    }

    private void pair(Player a, Player b) {
        a.rival = b.sid;
        b.rival = a.sid;
        a.first = true;
        b.first = false;
    }

    /** When the captain and his rival are both in the game, what each sent so far goes to the other. */
    private void release(Player p) {
        Player r = players.get(p.rival);
        if (r != null && p.waiting && r.waiting) {
            handOn(p, r);
            handOn(r, p);
        }
    }

    private void handOn(Player from, Player to) {
        for (Object h : from.held) deliver(to, whoShootsFirst(cast(h), from, to));
        from.held.clear();
    }

    /** A game's end: the winner's score goes into the score table; the answer tells it is done (no weapons used to count). */
    private Map<String, Object> finished(Player p, Map<String, Object> m) {
        p.begun = false;
        if (Boolean.TRUE.equals(m.get("won")) && cast(m.get("sc")) != null) topTen(obj("var", p.var, "scores", List.of(m.get("sc"))));
        return obj("type", "done", "weap", obj("we", List.of(), "wc", List.of()));
    }

    /**
     * The server decides who shoots first: a fleet sent before any shot or passed turn (lastshot 0)
     * tells its receiver whether the turn is his, the first of the pair having it.
     */
    private static Map<String, Object> whoShootsFirst(Map<String, Object> m, Player sender, Player to) {
        if ("shoot".equals(m.get("type")) || "yourturn".equals(m.get("type"))) sender.begun = to.begun = true;
        if ("fldinfo".equals(m.get("type")) && num(m.get("lastshot")) == 0 && !sender.begun) m.put("whosturn", !sender.first);
        return m;
    }

    private void deliver(Player p, Object message) {
        p.inbox.add(message);
        notifyAll();
    }

    private Map<String, Object> topTen(Map<String, Object> m) {
        String var = String.valueOf(m.get("var"));
        List<Map<String, Object>> table = tables.computeIfAbsent(var, k -> new ArrayList<>());
        Object sent = m.get("scores");
        if (sent instanceof List) {
            for (Object s : (List<?>) sent) {
                Map<String, Object> score = cast(s);
                if (score != null && !table.contains(score)) table.add(score);
            }
        }
        table.sort((a, b) -> Long.compare(num(b.get("sc")), num(a.get("sc"))));
        while (table.size() > 10) table.remove(table.size() - 1);
        // The star table: each captain of the kept scores once, with the sum of his points (no luck kept: tm 30000, luck 0).
        Map<String, Map<String, Object>> stars = new LinkedHashMap<>();
        for (Map<String, Object> score : table) {
            Map<String, Object> pl = cast(score.get("pl"));
            String name = pl == null ? "" : String.valueOf(pl.get("nam"));
            Map<String, Object> star = stars.computeIfAbsent(name, k -> obj("sc", 0L, "gt", score.get("gt"), "pl", pl, "tm", 30000L));
            star.put("sc", num(star.get("sc")) + num(score.get("sc")));
        }
        List<Map<String, Object>> starList = new ArrayList<>(stars.values());
        starList.sort((a, b) -> Long.compare(num(b.get("sc")), num(a.get("sc"))));
        return obj("type", "topTen", "scores", new ArrayList<>(table), "stars", starList, "var", m.get("var"));
    }

    // ---- The shop (iab and bp routes): "ils" lists the items (weapons for coins, img "I", and coin
    // packs, img = the store's product id), "ubl" answers the captain's record ("mdf"), "iby" buys
    // weapons for coins ("ibya", rc 0 with the record, or rc 1 when the coins do not reach or an
    // item is unknown), "bgr" answers a coin pack's store purchase with its payload ("bgra"). Each
    // captain's coins ("cn") and weapon stock ("itc") are kept from the record his client first
    // sends, and he gets a number ("i") once known; grant() gives a captain coins (a test's own
    // call, or the start's second argument for every new captain).
    private static final Object[][] ITEMS = {
        {"0", "mine", 10, "I", "Mine", "A mine in your waters"},
        {"1", "dutch", 15, "I", "Dutchman", "A ghost ship that takes a shot"},
        {"2", "radar3x3", 20, "I", "Radar", "Shows a 3x3 square of the enemy's waters"},
        {"3", "shuffle", 25, "I", "Shuffle", "Moves your ships during the battle"},
        {"4", "stealth", 30, "I", "Stealth", "A ship the rival's radar does not see"},
        {"5", "cshield", 40, "I", "Carrier", "An aircraft carrier for your fleet"},
        {"coins_100", "coins_100", 100, "coins_100", "100 coins", "A purse of 100 coins"},
        {"coins_500", "coins_500", 500, "coins_500", "500 coins", "A chest of 500 coins"},
    };
    private final Map<String, Map<String, Object>> captains = new LinkedHashMap<>();
    private final Map<String, Long> granted = new LinkedHashMap<>();
    private long startCoins, numbers;

    /** Gives the captain coins, now or when his client first shows his record. */
    public synchronized void grant(String captain, long coins) {
        Map<String, Object> kept = captains.get(captain);
        if (kept != null) kept.put("cn", num(kept.get("cn")) + coins);
        else granted.merge(captain, coins, Long::sum);
    }

    /** The captain's record as the server keeps it: the client's, with the server's coins and stock. */
    private Map<String, Object> captain(Map<String, Object> m) {
        Map<String, Object> u = cast(m.get("u"));
        if (u == null) return null;
        String name = String.valueOf(u.get("nam"));
        Map<String, Object> kept = captains.get(name);
        Object cn = kept == null ? num(u.get("cn")) + startCoins + granted.getOrDefault(name, 0L) : kept.get("cn");
        Object itc = kept == null ? u.get("itc") : kept.get("itc");
        kept = new LinkedHashMap<>(u);
        kept.put("cn", cn);
        kept.put("itc", itc instanceof List ? new ArrayList<>((List<?>) itc) : new ArrayList<>(List.of(0L, 0L, 0L, 0L, 0L, 0L)));
        // a captain the server knows has its number (the client's "online" captain)
        if (num(kept.get("i")) <= 0) kept.put("i", ++numbers);
        captains.put(name, kept);
        granted.remove(name);
        return kept;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> shop(String type, Map<String, Object> m) {
        switch (type) {
        case "ils":
            List<Object> its = new ArrayList<>();
            for (Object[] i : ITEMS) its.add(obj("n", i[0], "sku", i[1], "p", i[2], "img", i[3], "t", i[4], "d", i[5]));
            return obj("type", "ilsa", "its", its);
        case "ubl":
            return obj("type", "mdf", "u", captain(m));
        case "iby":
            Map<String, Object> u = captain(m);
            List<Object> stock = u == null ? null : (List<Object>) u.get("itc");
            long cost = 0;
            List<Object> bought = m.get("its") instanceof List ? (List<Object>) m.get("its") : List.of();
            for (Object o : bought) {
                int i = indexOf(cast(o) == null ? null : cast(o).get("sku"));
                if (i < 0 || !"I".equals(ITEMS[i][3]) || stock == null) return obj("type", "ibya", "rc", 1);
                cost += (Integer) ITEMS[i][2] * num(cast(o).get("q"));
            }
            if (cost > num(u.get("cn"))) return obj("type", "ibya", "rc", 1);
            for (Object o : bought) {
                int k = Integer.parseInt((String) ITEMS[indexOf(cast(o).get("sku"))][0]);
                stock.set(k, Math.max(num(stock.get(k)), 0) + num(cast(o).get("q")));
            }
            u.put("cn", num(u.get("cn")) - cost);
            return obj("type", "ibya", "rc", 0, "u", u);
        case "bgr":
            return obj("type", "bgra", "rc", 0, "it", m.get("it"), "pl", "p" + m.get("sid") + "-" + m.get("tkn"));
        default:
            return null;
        }
    }

    private static int indexOf(Object sku) {
        for (int i = 0; i < ITEMS.length; i++) if (ITEMS[i][1].equals(sku)) return i;
        return -1;
    }

    /** Plain JSON to maps, lists, strings, numbers, booleans and null, and back. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.space();
            if (j.i != text.length()) throw new IllegalArgumentException("trailing text");
            return v;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            space();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                space();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    space();
                    String k = string();
                    space();
                    i++; // ':'
                    m.put(k, value());
                    space();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                space();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    space();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // '"'
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                if (e == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    b.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                }
            }
            return b.toString();
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
