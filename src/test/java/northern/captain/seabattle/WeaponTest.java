/*
 * Checks the weapon panel and the weapons themselves in the setup and the online battle, against a
 * GameServer started for each test and a Rival that plays Bob through its HTTP API. setUp points
 * the app at that server through the seabattle.server property, which tearDown restores, and
 * resets the network before and after. buy signs Alice in, spends her granted coins in the armory
 * and returns to the game-type screen; meet then joins Bob through the server and opens her fleet
 * setup, and start exchanges the fleets so the battle opens with Alice to shoot. Weapon counts are
 * read from the game state's usage.used array by slot.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;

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
 * As far as it runs here: the weapon panel of the online setup (mode 2) with the stock
 * bought in the armory; the computer's setup has none.
 */
@RunWith(RobolectricTestRunner.class)
public class WeaponTest {
    private GameServer server;
    private Rival rival;
    private String serverBefore;
    private Driver d;

    @Before
    public void setUp() throws Exception {
        OnlineTest.resetNetwork();
        server = GameServer.start(0, 1000);
        rival = new Rival(server);
        // setProperty returns the previous value, which is kept so tearDown can put it back.
        serverBefore = System.setProperty("seabattle.server", server.url());
    }

    @After
    public void tearDown() throws Exception {
        // d is still null when a test fails before buy has built it.
        if (d != null) d.close();
        OnlineTest.resetNetwork();
        server.stop();
        System.setProperty("seabattle.server", serverBefore);
    }

    /** Alice buys the weapons (by their row titles) in the armory and is back on the game-type screen. */
    private void buy(String... titles) {
        // Every call builds a new Driver, so buy, or meet through it, runs once per test before d
        // is used.
        d = new Driver();
        d.tap("Play");
        d.tap("but_user");
        d.tap("plus");
        d.type("nameinp", "Alice");
        d.tap("but_ok");
        d.tap("usguse");
        d.tap("but_armory");
        // Waits up to 5 s for the Mine row, since the armory's rows are not there at once after
        // the tap.
        d.until(() -> d.find("Mine") != null, 5000);
        d.settle();
        // One tap on a row's coin button per title, so a title given twice is bought twice.
        for (String title : titles) d.tapInRow(title, "plus_coin_but");
        d.tap("ok_but");
        // Confirming waits for screen id 84, and the OK tap after it must land on 72.
        d.until(() -> d.screenId() == 84, 5000);
        d.settle();
        d.tap("but_ok");
        assertEquals(72, d.screenId());
    }

    private static String text(b_2 actor) {
        return String.valueOf(((com.badlogic.gdx.f.a.b.g) actor).getText());
    }

    private int used(int slot) {
        // Slots as these tests use them: 0 mine, 1 Dutchman, 2 radar, 3 shuffle, 4 stealth.
        return d.game().getGameState().usage.used[slot];
    }

    @Test
    public void theOnlineSetupShowsTheWeaponsBoughtInTheArmory() {
        // The server grants Alice 100 coins before she buys; with 10, the next test ends up with a
        // single mine.
        server.grant("Alice", 100);
        buy("Mine", "Mine", "Dutchman");
        d.tap("but_web");
        assertEquals(73, d.screenId());
        // Two mines bought show 2, one Dutchman shows 1, and nothing bought shows 0.
        assertEquals("2", text(d.find("mine_num")));
        assertEquals("1", text(d.find("dutch_num")));
        assertEquals("0", text(d.find("stealth_num")));
        assertEquals("the mines she may still lay are lit", 1.0f, d.find("weap_win_mine").w().x, 0f);
    }

    @Test
    public void noWeaponsAgainstTheComputerAndOnlineOnlyWhatIsLeftInStock() {
        server.grant("Alice", 10);
        buy("Mine");
        d.tap("but_and");
        assertEquals(73, d.screenId());
        // Against the computer (but_and) the panel's actors are not there at all.
        assertNull(d.find("weap_win_mine"));
        d.back();
        d.tap("but_web");
        // After auto_but_en the drags fall on a field that already holds the whole fleet, as the
        // later isReady checks show.
        d.tap("auto_but_en");
        d.dragWeapon("weap_win_stealth", 5, 5);
        // A drag from a slot with nothing in stock changes nothing.
        assertEquals("none in stock", 0, used(4));
        d.dragWeapon("weap_win_mine", 5, 5);
        assertEquals(1, used(0));
        d.dragWeapon("weap_win_mine", 5, 5);
        // The second mine drag onto the same cell leaves the count at 1, with only one mine
        // bought.
        assertEquals("the one mine is used", 1, used(0));
    }

    @Test
    public void aMineAndTheDutchmanAreLaidInTheOnlineSetup() {
        server.grant("Alice", 100);
        buy("Mine", "Dutchman");
        d.tap("but_web");
        d.tap("auto_but_en");
        GameBoard fleet = d.editor().getFleet();
        Ship two = null;
        // a two-decker with a cell below the top row (the drag's reach), dropped on its last cell
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 2 && ((Ship) s).startY + ((Ship) s).getCooldown() > 1) two = (Ship) s;
        int x = two.startX, y = two.startY;
        // The drop cell is (x + 2 - cooldown, y + cooldown - 1): cooldown 1 gives (x + 1, y),
        // cooldown 2 gives (x, y + 1).
        d.dragWeapon("weap_win_dutch", x + 2 - two.getCooldown(), y + two.getCooldown() - 1);
        // The Dutchman is then read at the old ship's start cell.
        Ship dutch = fleet.cellAt(x, y).getShip();
        assertTrue("the Dutchman takes the two-decker's place", dutch instanceof FlexibleShip);
        assertEquals(2, dutch.getLength());
        // It keeps the cooldown value of the two-decker it replaced.
        assertEquals(two.getCooldown(), dutch.getCooldown());
        assertEquals(1, used(1));
        assertTrue("the fleet is still whole", fleet.isReady());
        int[] water = null;
        // Scans column by column from row 1 down, stopping at the first empty cell; row 0 is
        // skipped.
        for (int c = 0; c < 10 && water == null; c++) {
            for (int r = 1; r < 10 && water == null; r++) if (fleet.cellAt(c, r).isEmpty()) water = new int[] {c, r};
        }
        d.dragWeapon("weap_win_mine", water[0], water[1]);
        Ship mine = fleet.cellAt(water[0], water[1]).getShip();
        // A mine lies on its cell as a Ship of size 6.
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
        GameBoard fleet = d.editor().getFleet();
        Ship one = null;
        // Takes the last phase-1 ship that does not start in row 0.
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 1 && ((Ship) s).startY > 0) one = (Ship) s;
        d.dragWeapon("weap_win_dutch", one.startX, one.startY);
        // The Dutchman is refused here: the one-decker still holds the cell.
        assertEquals("not on a one-decker", one, fleet.cellAt(one.startX, one.startY).getShip());
        d.dragWeapon("weap_win_mine", one.startX, one.startY);
        assertEquals("not on a ship", one, fleet.cellAt(one.startX, one.startY).getShip());
        // Neither refused drag put a weapon on the board.
        assertTrue(fleet.getWeapons().isEmpty());
        assertTrue(fleet.isReady());
    }

    /**
     * Bob's user object goes into meet's and start's posts; bobField is filled in start and sent
     * again by later tests.
     */
    private final JSONObject bobUser = new JSONObject();
    private JSONObject bobField;

    /** Alice, with the weapons bought, meets Bob online and is in her fleet's setup. */
    private long meet(String... titles) throws Exception {
        buy(titles);
        d.tap("but_web");
        assertTrue(d.until(() -> server.present().contains("Alice"), 15000));
        bobUser.put("nam", "Bob");
        // Connecting Bob returns the sid that every later request of his carries.
        long bob = rival.post(new JSONObject().put("type", "connect").put("player", "Bob").put("u", bobUser)).getLong("sid");
        rival.post(new JSONObject().put("type", "umarker").put("sid", bob).put("u", bobUser).put("tp", "edit").put("var", Ship.MAX_RANGE));
        // After Bob's umarker, Alice's screen must show the "info" actor within 15 s before she
        // confirms.
        assertTrue(d.until(() -> d.find("info") != null, 15000));
        d.tap("but_ok");
        // auto_but_en lays her fleet out, so go_lbl can start the battle.
        d.tap("auto_but_en");
        return bob;
    }

    /** Her fleet goes; Bob's is laid out as hers (without weapons), and her first shot is on. */
    private void start(long bob) throws Exception {
        d.tap("go_lbl");
        assertTrue(d.until(() -> d.screenId() == 74, 15000));
        // Bob is in the battle too: he asks for her fleet, as she asks for his
        rival.post(new JSONObject().put("type", "fldreq").put("sid", bob).put("lastshot", 0));
        rival.receives(d, bob, "fldreq");
        rival.receives(d, bob, "fldinfo");
        GameState state = d.game().getGameState();
        // Bob's field is built from her opponentBoard's JSON with an empty weap array, so it
        // mirrors her fleet without weapons.
        bobField = state.opponentBoard.toJson().put("weap", new JSONArray());
        // He sends whosturn false, after which she must have the first turn.
        rival.post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", bobField).put("lastshot", 0).put("u", bobUser).put("whosturn", false));
        assertTrue(d.until(() -> state.shipRoster.isInProgress(), 15000));
        assertTrue(state.shipRoster.isMyTurn());
    }

    /** Drags the weapon from the battle's panel onto the enemy grid's cell. */
    /**
     * The radar dropped on the enemy grid marks the ships in its 3x3 square (flag 4); the
     * rival sees the marks in the field Alice sends when he asks for it.
     */
    @Test
    public void radarInTheOnlineBattle() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Radar", "Radar");
        start(bob);
        // The board named enemy here is the game state's ownBoard; the radar is dropped on it and
        // its flags are checked.
        GameBoard enemy = d.game().getGameState().ownBoard;
        int c = 1, r = 0;
        // Scans columns 1 to 8 row by row, starting at row 0, for the first cell with flag 2.
        while (!enemy.cellAt(c, r).hasFlag(2)) if (++c == 9) { c = 1; r++; }
        assertEquals("a radar in stock is lit", 1.0f, d.find("weap_win_radar").w().x, 0f);
        d.dragWeapon("weap_win_radar", c, r);
        assertEquals(1, used(2));
        b_2 slot = d.find("weap_win_radar");
        // A tap in the middle of the slot after its one use must not use the second radar that was
        // bought.
        d.tapAt(slot, slot.m() / 2, slot.n() / 2);
        assertEquals("its slot, now off, takes no second radar", 1, used(2));
        // The radar's square is logged as the first move, its corner given by x and y.
        JSONObject area = d.game().getGameState().log.getMoves().getJSONObject(0);
        int x = area.getInt("x"), y = area.getInt("y");
        // The square covers x to x + 2 and y to y + 2 and must contain the drop cell.
        assertTrue("the square holds the cell dropped on", x <= c && c < x + 3 && y <= r && r < y + 3);
        // Bob asks again with lastshot 1; the cells of myfld in the fldinfo answer are compared
        // with her board.
        rival.post(new JSONObject().put("type", "fldreq").put("sid", bob).put("lastshot", 1));
        JSONArray seen = rival.receives(d, bob, "fldinfo").getJSONObject("myfld").getJSONArray("cells");
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                // A cell must be marked exactly when it has flag 2 and lies inside the square.
                boolean marked = enemy.cellAt(col, row).hasFlag(2) && x <= col && col < x + 3 && y <= row && row < y + 3;
                assertEquals(col + "," + row, marked, enemy.cellAt(col, row).hasFlag(4));
                // The JSON cells run column by column: index col * 10 + row, so column 2, row 3 is
                // index 23.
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
        GameBoard fleet = d.editor().getFleet();
        int c = 0, r = 1;
        // The first empty cell, row by row, from (0, 1).
        while (!fleet.cellAt(c, r).isEmpty()) if (++c == 10) { c = 0; r++; }
        d.dragWeapon("weap_win_mine", c, r);
        Ship mine = fleet.cellAt(c, r).getShip();
        start(bob);
        GameState state = d.game().getGameState();
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        // Her shot goes five columns to the right of the mine on the same row, wrapping around,
        // then on to the next empty cell; a mine in column 7 gives column 2.
        int m = (c + 5) % 10, n = r;
        while (!state.ownBoard.cellAt(m, n).isEmpty()) if (++m == 10) { m = 0; n = (n + 1) % 10; }
        d.tapCell(view, m, n);
        // Her shot missed, so the turn passed to Bob.
        assertFalse(state.shipRoster.isMyTurn());
        // The lastshot value from her app's request is echoed in Bob's answer and used to time his
        // shot.
        long last = rival.receives(d, bob, "fldreq").getLong("lastshot");
        rival.post(new JSONObject().put("type", "fldinfo").put("sid", bob).put("json", bobField).put("lastshot", last).put("u", bobUser).put("whosturn", false));
        // Before Bob's shot the mine's cell lacks flag 8.
        assertFalse(state.ownBoard.cellAt(c, r).hasFlag(8));
        rival.post(new JSONObject().put("type", "shoot").put("sid", bob).put("cx", c).put("cy", r).put("time", last + 5));
        // Up to 15 s for his shot to reach her app and the turn to come back to her.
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
        GameBoard fleet = d.editor().getFleet();
        Ship two = null;
        for (Object s : fleet.getShips()) if (((Ship) s).phase == 2 && ((Ship) s).startY + ((Ship) s).getCooldown() > 1) two = (Ship) s;
        int x = two.startX, y = two.startY;
        // The Dutchman is dropped the same way as in aMineAndTheDutchmanAreLaidInTheOnlineSetup.
        d.dragWeapon("weap_win_dutch", x + 2 - two.getCooldown(), y + two.getCooldown() - 1);
        start(bob);
        GameState state = d.game().getGameState();
        Ship dutch = state.ownBoard.cellAt(x, y).getShip();
        assertTrue(dutch instanceof FlexibleShip);
        // She shoots the Dutchman's old start cell.
        d.tapCell(((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen(), x, y);
        assertFalse("a miss", state.shipRoster.isMyTurn());
        assertTrue(state.ownBoard.cellAt(x, y).hasFlag(8));
        // The dutch message gives the old cell in ocx and ocy and the new one in ncx and ncy; the
        // new one must be where the Dutchman now starts.
        JSONObject move = rival.receives(d, bob, "dutch");
        assertEquals(x, move.getInt("ocx"));
        assertEquals(y, move.getInt("ocy"));
        assertEquals(dutch.startX, move.getInt("ncx"));
        assertEquals(dutch.startY, move.getInt("ncy"));
        assertEquals(dutch, state.ownBoard.cellAt(dutch.startX, dutch.startY).getShip());
    }

    /**
     * The shuffle: the dialog lets her move a ship of her own fleet; OK commits the move, and the
     * rival hears of it (the code's "smove" with the smoke left where the ship stood).
     */
    @Test
    public void aShuffleMovesAShipAndTheRivalHearsOfIt() throws Exception {
        server.grant("Alice", 100);
        long bob = meet("Shuffle");
        start(bob);
        GameBoard own = d.game().getGameState().shipRoster.getBoard();
        // The board's cells JSON is saved to compare after the move.
        String before = own.toJson().getJSONArray("cells").toString();
        // Tapping the slot uses a shuffle at once and opens the shuffle dialog.
        d.tap("weap_win_shuffle");
        assertEquals(1, used(3));
        assertTrue(d.find("shuf_wait_val") != null);
        Ship one = null;
        // The last one-decker found is the ship that is moved.
        for (Object s : own.getShips()) if (((Ship) s).phase == 1) one = (Ship) s;
        // to the open water farthest from any ship
        int tc = 0, tr = 0, best = -1;
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                int near = 99;
                // The distance is the larger of the column and row gaps to each ship's start cell;
                // the first cell with the largest smallest distance wins.
                for (Object s : own.getShips()) near = Math.min(near, Math.max(Math.abs(((Ship) s).startX - c), Math.abs(((Ship) s).startY - r)));
                if (near > best) { best = near; tc = c; tr = r; }
            }
        }
        GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        FieldLayout grid = view.getViewport();
        // Slides from the centre of the one-decker's start cell to the centre of the target cell,
        // both turned into screen coordinates by the grid.
        d.slide(view.getParent(), grid.columnToScreen(one.startX) + grid.cellWidth / 2, grid.rowToScreen(one.startY) + grid.cellHeight / 2, grid.columnToScreen(tc) + grid.cellWidth / 2, grid.rowToScreen(tr) + grid.cellHeight / 2);
        d.tap("shuf_ok");
        // OK closes the dialog.
        assertTrue(d.find("shuf_wait_val") == null);
        // Bob receives an smove whose ship has type "smk".
        assertEquals("smk", rival.receives(d, bob, "smove").getJSONObject("ship").getString("type"));
        assertTrue("her fleet changed", !before.equals(own.toJson().getJSONArray("cells").toString()));
    }
}
