package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.e;

import northern.captain.gameserver.GameServer;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.game.GameBoard;
import northern.captain.seabattle.scores.FlexibleShip;
import northern.captain.seabattle.scores.Ship;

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
        server = GameServer.start(0, 1000);
        serverBefore = System.setProperty("seabattle.server", server.url());
    }

    @After
    public void tearDown() {
        if (d != null) d.close();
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
}
