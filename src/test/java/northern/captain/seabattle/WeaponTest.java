package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import northern.captain.gameserver.GameServer;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.scores.Ship;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job J12 as far as it runs here: the weapon panel of the online setup (mode 2) with the stock
 * bought in the armory; the computer's setup has none.
 */
@RunWith(RobolectricTestRunner.class)
public class WeaponTest {
    private GameServer server;
    private String serverBefore;
    private Driver d;

    @Before
    public void setUp() throws Exception {
        OnlineTest.resetNetwork();
        server = GameServer.start(0, 1000);
        serverBefore = System.setProperty("seabattle.server", server.url());
    }

    @After
    public void tearDown() throws Exception {
        if (d != null) d.close();
        OnlineTest.resetNetwork();
        server.stop();
        System.setProperty("seabattle.server", serverBefore);
    }

    /** Alice buys the weapons (by their row titles) in the armory and is back on the game-type screen. */
    private void buy(String... titles) {
        d = new Driver();
        d.tap("Play");
        d.tap("but_user");
        d.tap("plus");
        d.type("nameinp", "Alice");
        d.tap("but_ok");
        d.tap("usguse");
        d.tap("but_armory");
        d.until(() -> d.find("Mine") != null, 5000);
        d.settle();
        for (String title : titles) tapInRow(title, "plus_coin_but");
        d.tap("ok_but");
        d.until(() -> d.screenId() == 84, 5000);
        d.settle();
        d.tap("but_ok");
        assertEquals(72, d.screenId());
    }

    private void tapInRow(String text, String button) {
        for (b_2 row = d.find(text); row != null; row = row.getParent()) {
            b_2 b = named(row, button);
            if (b != null) {
                d.tapAt(b, b.m() / 2, b.n() / 2);
                d.settle();
                return;
            }
        }
        throw new AssertionError("no " + button + " by " + text);
    }

    private static b_2 named(b_2 actor, String name) {
        if (name.equals(actor.getName())) return actor;
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) {
                b_2 found = named(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(b_2 actor) {
        return String.valueOf(((com.badlogic.gdx.f.a.b.g) actor).getText());
    }

    private int used(int slot) {
        return d.game().getGameState().usage.used[slot];
    }

    private ShipPlacementScreen editor() {
        ShipPlacementScreen editor = null;
        for (b_2 a = d.find("go_lbl"); editor == null && a != null; a = a.getParent()) editor = find(a);
        return editor;
    }

    /** Drags the weapon from the panel to the middle of the own field. */
    private void pick(String slot) {
        pick(slot, 5, 5);
    }

    /** Drags the weapon from the panel onto the own field's cell. */
    private void pick(String slot, int col, int row) {
        ShipPlacementScreen editor = editor();
        FieldLayout grid = editor.getViewport();
        float[] to = {grid.columnToScreen(col) + grid.cellWidth / 2, grid.rowToScreen(row) + grid.cellHeight * 3 / 2 + editor.layout.topDeltaY};
        editor.getParent().localToStage(to);
        b_2 weapon = d.find(slot);
        weapon.stageToLocal(to);
        d.drag(weapon, weapon.m() / 2, weapon.n() / 2, to[0], to[1]);
    }

    private static ShipPlacementScreen find(b_2 actor) {
        if (actor instanceof ShipPlacementScreen) return (ShipPlacementScreen) actor;
        if (actor instanceof e) {
            for (b_2 child : ((e) actor).C()) {
                ShipPlacementScreen found = find(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theOnlineSetupShowsTheWeaponsBoughtInTheArmory() {
        server.grant("Alice", 100);
        buy("Mine", "Mine", "Dutchman");
        d.tap("but_web");
        assertEquals(73, d.screenId());
        assertEquals("2", text(d.find("mine_num")));
        assertEquals("1", text(d.find("dutch_num")));
        assertEquals("0", text(d.find("stealth_num")));
    }

    @Test
    public void noWeaponsAgainstTheComputerAndOnlineOnlyWhatIsLeftInStock() {
        server.grant("Alice", 10);
        buy("Mine");
        d.tap("but_and");
        assertEquals(73, d.screenId());
        assertNull(d.find("weap_win_mine"));
        d.back();
        d.tap("but_web");
        d.tap("auto_but_en");
        pick("weap_win_stealth");
        assertEquals("none in stock", 0, used(4));
        pick("weap_win_mine");
        assertEquals(1, used(0));
        pick("weap_win_mine");
        assertEquals("the one mine is used", 1, used(0));
    }

    @Test
    public void aMineAndTheDutchmanAreLaidInTheOnlineSetup() {
        server.grant("Alice", 100);
        buy("Mine", "Dutchman");
        d.tap("but_web");
        d.tap("auto_but_en");
        GameBoard fleet = editor().getFleet();
        Ship two = null;
        // a two-decker with a cell below the top row (the drag's reach), dropped on its last cell
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 2 && ((Ship) s).startY + ((Ship) s).getCooldown() > 1) two = (Ship) s;
        int x = two.startX, y = two.startY;
        pick("weap_win_dutch", x + 2 - two.getCooldown(), y + two.getCooldown() - 1);
        Ship dutch = fleet.cellAt(x, y).getShip();
        assertTrue("the Dutchman takes the two-decker's place", dutch instanceof FlexibleShip);
        assertEquals(2, dutch.getLength());
        assertEquals(two.getCooldown(), dutch.getCooldown());
        assertEquals(1, used(1));
        assertTrue("the fleet is still whole", fleet.isReady());
        int[] water = null;
        for (int c = 0; c < 10 && water == null; c++) {
            for (int r = 1; r < 10 && water == null; r++) if (fleet.cellAt(c, r).isEmpty()) water = new int[] {c, r};
        }
        pick("weap_win_mine", water[0], water[1]);
        Ship mine = fleet.cellAt(water[0], water[1]).getShip();
        assertEquals(6, mine.getSize());
        assertEquals(1, used(0));
        assertTrue("a mine is no fleet ship", fleet.isReady());
    }

    @Test
    public void theDutchmanGoesOnlyOnATwoDeckerAndAMineOnlyOnFreeWater() {
        server.grant("Alice", 100);
        buy("Mine", "Dutchman");
        d.tap("but_web");
        d.tap("auto_but_en");
        GameBoard fleet = editor().getFleet();
        Ship one = null;
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 1 && ((Ship) s).startY > 0) one = (Ship) s;
        pick("weap_win_dutch", one.startX, one.startY);
        assertEquals("not on a one-decker", one, fleet.cellAt(one.startX, one.startY).getShip());
        pick("weap_win_mine", one.startX, one.startY);
        assertEquals("not on a ship", one, fleet.cellAt(one.startX, one.startY).getShip());
        assertTrue(fleet.getWeapons().isEmpty());
        assertTrue(fleet.isReady());
    }

    private JSONObject post(JSONObject request) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/game/api/v4/").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private final java.util.List<JSONObject> bobInbox = new java.util.ArrayList<>();

    /** The first message of the type the rival Bob, a protocol client here, receives while the app runs (up to 10 s). */
    private JSONObject bobReceives(long bob, String type) throws Exception {
        for (int i = 0; i < 20; i++) {
            for (JSONObject m : bobInbox) {
                if (type.equals(m.getString("type"))) {
                    bobInbox.remove(m);
                    return m;
                }
            }
            JSONArray ar = post(new JSONObject().put("type", "receive").put("sid", bob)).optJSONArray("ar");
            for (int k = 0; ar != null && k < ar.length(); k++) bobInbox.add(ar.getJSONObject(k));
            d.run(500);
        }
        throw new AssertionError("no " + type + " for Bob, had " + bobInbox);
    }

    private final JSONObject bobUser = new JSONObject();
    private JSONObject bobField;

    /** Alice, with the weapons bought, meets Bob online and is in her fleet's setup. */
    private long meet(String... titles) throws Exception {
        buy(titles);
        d.tap("but_web");
        assertTrue(d.until(() -> server.present().contains("Alice"), 15000));
        bobUser.put("nam", "Bob");
        long bob = post(new JSONObject().put("type", "connect").put("player", "Bob").put("u", bobUser)).getLong("sid");
        post(new JSONObject().put("type", "umarker").put("sid", bob).put("u", bobUser).put("tp", "edit").put("var", Ship.MAX_RANGE));
        assertTrue(d.until(() -> d.find("info") != null, 15000));
        d.tap("but_ok");
        d.tap("auto_but_en");
        return bob;
    }

    /** Her fleet goes; Bob's is laid out as hers (without weapons), and her first shot is on. */
    private void start(long bob) throws Exception {
        d.tap("go_lbl");
        assertTrue(d.until(() -> d.screenId() == 74, 15000));
        bobReceives(bob, "fldreq");
        GameState state = d.game().getGameState();
        bobField = state.opponentBoard.toJson().put("weap", new JSONArray());
        post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", bobField).put("lastshot", 0).put("u", bobUser).put("whosturn", false));
        assertTrue(d.until(() -> state.shipRoster.isInProgress(), 15000));
        assertTrue(state.shipRoster.isMyTurn());
    }

    /** Drags the weapon from the battle's panel onto the enemy grid's cell. */
    private void drop(String slot, int col, int row) {
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        FieldLayout grid = view.getViewport();
        float[] to = {grid.columnToScreen(col) + grid.cellWidth / 2, grid.rowToScreen(row) + grid.cellHeight / 2};
        view.getParent().localToStage(to);
        b_2 weapon = d.find(slot);
        weapon.stageToLocal(to);
        d.drag(weapon, weapon.m() / 2, weapon.n() / 2, to[0], to[1]);
    }

    /**
     * J14: the radar dropped on the enemy grid marks the ships in its 3x3 square (flag 4); the
     * rival sees the marks in the field Alice sends when he asks for it.
     */
    @Test
    public void radarInTheOnlineBattle() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Radar");
        start(bob);
        GameBoard enemy = d.game().getGameState().ownBoard;
        int c = 1, r = 0;
        while (!enemy.cellAt(c, r).hasFlag(2)) if (++c == 9) { c = 1; r++; }
        drop("weap_win_radar", c, r);
        assertEquals(1, used(2));
        JSONObject area = d.game().getGameState().log.getMoves().getJSONObject(0);
        int x = area.getInt("x"), y = area.getInt("y");
        assertTrue("the square holds the cell dropped on", x <= c && c < x + 3 && y <= r && r < y + 3);
        post(new JSONObject().put("type", "fldreq").put("sid", bob).put("lastshot", 1));
        JSONArray seen = bobReceives(bob, "fldinfo").getJSONObject("myfld").getJSONArray("cells");
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                boolean marked = enemy.cellAt(col, row).hasFlag(2) && x <= col && col < x + 3 && y <= row && row < y + 3;
                assertEquals(col + "," + row, marked, enemy.cellAt(col, row).hasFlag(4));
                assertEquals("Bob sees " + col + "," + row, marked, (seen.getInt(col * 10 + row) & 4) != 0);
            }
        }
    }

    /**
     * A shot of the rival on Alice's mine misses, and the mine goes off once: his own field takes
     * a shot on that cell.
     */
    @Test
    public void aMineShotByTheRivalGoesOffOnHisField() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Mine");
        GameBoard fleet = editor().getFleet();
        int c = 0, r = 1;
        while (!fleet.cellAt(c, r).isEmpty()) if (++c == 10) { c = 0; r++; }
        pick("weap_win_mine", c, r);
        Ship mine = fleet.cellAt(c, r).getShip();
        start(bob);
        GameState state = d.game().getGameState();
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        int m = (c + 5) % 10, n = r;
        while (!state.ownBoard.cellAt(m, n).isEmpty()) if (++m == 10) { m = 0; n = (n + 1) % 10; }
        d.tapCell(view, m, n);
        assertFalse(state.shipRoster.isMyTurn());
        long last = bobReceives(bob, "fldreq").getLong("lastshot");
        post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", bobField).put("lastshot", last).put("u", bobUser).put("whosturn", false));
        assertFalse(state.ownBoard.cellAt(c, r).hasFlag(8));
        post(new JSONObject().put("type", "shoot").put("sid", bob).put("cx", c).put("cy", r).put("time", last + 5));
        assertTrue(d.until(() -> state.shipRoster.isMyTurn(), 15000));
        assertTrue("a miss on her field", state.opponentBoard.cellAt(c, r).hasFlag(8));
        assertTrue("the mine went off", mine.isDamaged());
        assertTrue("Bob's own field took the shot", state.ownBoard.cellAt(c, r).hasFlag(8));
    }

    /**
     * Bob's field is laid out as hers, her Dutchman included: her shot on his Dutchman misses, it
     * sails off, and she tells him where (the code's "dutch" message).
     */
    @Test
    public void theDutchmanShotSailsOffAndTheRivalHearsWhere() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Dutchman");
        GameBoard fleet = editor().getFleet();
        Ship two = null;
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 2 && ((Ship) s).startY + ((Ship) s).getCooldown() > 1) two = (Ship) s;
        int x = two.startX, y = two.startY;
        pick("weap_win_dutch", x + 2 - two.getCooldown(), y + two.getCooldown() - 1);
        start(bob);
        GameState state = d.game().getGameState();
        Ship dutch = state.ownBoard.cellAt(x, y).getShip();
        assertTrue(dutch instanceof FlexibleShip);
        d.tapCell(((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen(), x, y);
        assertFalse("a miss", state.shipRoster.isMyTurn());
        assertTrue(state.ownBoard.cellAt(x, y).hasFlag(8));
        JSONObject move = bobReceives(bob, "dutch");
        assertEquals(x, move.getInt("ocx"));
        assertEquals(y, move.getInt("ocy"));
        assertEquals(dutch.startX, move.getInt("ncx"));
        assertEquals(dutch.startY, move.getInt("ncy"));
        assertEquals(dutch, state.ownBoard.cellAt(dutch.startX, dutch.startY).getShip());
    }

    /**
     * J14 shuffle: the dialog lets her move a ship of her own fleet; OK commits the move, and the
     * rival hears of it (the code's "smove" with the smoke left where the ship stood).
     */
    @Test
    public void aShuffleMovesAShipAndTheRivalHearsOfIt() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Shuffle");
        start(bob);
        GameBoard own = d.game().getGameState().shipRoster.getBoard();
        String before = own.toJson().getJSONArray("cells").toString();
        d.tap("weap_win_shuffle");
        assertEquals(1, used(3));
        assertTrue(d.find("shuf_wait_val") != null);
        Ship one = null;
        for (Object s : own.getShips()) if (((Ship) s).phase == 1) one = (Ship) s;
        // to the open water farthest from any ship
        int tc = 0, tr = 0, best = -1;
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                int near = 99;
                for (Object s : own.getShips()) near = Math.min(near, Math.max(Math.abs(((Ship) s).startX - c), Math.abs(((Ship) s).startY - r)));
                if (near > best) { best = near; tc = c; tr = r; }
            }
        }
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        FieldLayout grid = view.getViewport();
        d.slide(view.getParent(), grid.columnToScreen(one.startX) + grid.cellWidth / 2, grid.rowToScreen(one.startY) + grid.cellHeight / 2, grid.columnToScreen(tc) + grid.cellWidth / 2, grid.rowToScreen(tr) + grid.cellHeight / 2);
        d.tap("shuf_ok");
        assertTrue(d.find("shuf_wait_val") == null);
        assertEquals("smk", bobReceives(bob, "smove").getJSONObject("ship").getString("type"));
        assertTrue("her fleet changed", !before.equals(own.toJson().getJSONArray("cells").toString()));
    }
}
