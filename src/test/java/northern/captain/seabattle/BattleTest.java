/*
 * Plays whole games against the computer through a Driver that taps widgets by name and grid cells
 * by column and row. Each test checks screen ids, the game state's boards and the records in
 * UserRegistry. The helpers build on each other. toFieldSetup picks a captain, names it in the
 * state and goes Play, Android to the setup (73). toBattle then places a random fleet, taps Go,
 * waits for the battle (74) and returns its GameScreen. In battle the enemy grid is the state's
 * ownBoard and the captain's own grid is opponentBoard. Cells are read by the flags the tests use:
 * 2 for a ship, 8 for shot, 4 for marked around a sunk ship. The screens seen are 71 menu, 72 game
 * type, 75 win and 77 loss.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.scores.UserRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A battle against the computer from the game-type screen to the result.
 * The captain is chosen through the registry (as the profile screen's OK does); the rest is taps.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    private Driver driver;

    @After
    public void end() {
        // Every test sets driver through toFieldSetup or a new Driver, so this closes whichever
        // one is current, including one made after a restart.
        driver.close();
    }

    private GameState state() {
        return driver.game().getGameState();
    }

    /** Main menu, Play with a captain chosen, Android: the field setup. */
    private void toFieldSetup() {
        toFieldSetup("Tester");
    }

    /** The same with a captain of the test's own (the registry outlives a test). */
    private void toFieldSetup(String captain) {
        driver = new Driver();
        UserRegistry.getInstance3().getOrCreate(captain);
        // The name is written into the game state before Play, so the game starts with this
        // captain without going through the profile screen.
        state().playerName = captain;
        driver.tap("Play");
        assertEquals(72, driver.screenId());
        driver.tap("but_and");
        assertEquals(73, driver.screenId());
    }

    /** Random fleet, Go, and the computer builds its fleet: the battle. */
    private GameScreen toBattle() {
        return toBattle("Tester");
    }

    private GameScreen toBattle(String captain) {
        toFieldSetup(captain);
        driver.tap("auto_but_en");
        driver.tap("go_lbl");
        assertTrue("the battle starts", driver.until(() -> driver.screenId() == 74, 10000));
        // The active screen is cast to BattleScreen only to get the GameScreen that tapCell needs
        // for turning a column and row into a tap.
        return ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
    }

    /** The enemy grid in battle (the state's ownBoard there). */
    private Board enemy() {
        return state().ownBoard;
    }

    /**
     * Scans columns and then rows and returns the first cell whose ship flag equals ship and that
     * is neither shot (8) nor marked (4), or null. find(true) is null once every enemy ship cell
     * is shot, which ends the winning loop.
     */
    private int[] find(boolean ship) {
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                Cell cell = enemy().cellAt(c, r);
                if (cell.hasFlag(2) == ship && !cell.hasFlag(8) && !cell.hasFlag(4)) return new int[] {c, r};
            }
        }
        return null;
    }

    @Test
    public void randomFleetAndGoStartTheBattleAgainstTheComputer() {
        toFieldSetup();
        driver.tap("auto_but_en");
        BattleField mine = (BattleField) state().opponentBoard;
        // The placed counts add up to 10, the ship count both grids report once the battle starts.
        assertTrue(mine.isComplete());
        assertEquals("[0, 4, 3, 2, 1]", java.util.Arrays.toString(mine.getPlacedCounts()));
        driver.tap("go_lbl");
        // Read from the Robolectric shadow of the newest dialog while the computer places its
        // fleet, before the battle screen appears.
        assertEquals("The computer sets out its fleet…", String.valueOf(org.robolectric.Shadows.shadowOf(
                (android.app.ProgressDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getMessage()));
        assertTrue(driver.until(() -> driver.screenId() == 74, 10000));
        assertEquals("the setup's favourites window stays there", null, driver.find("fav_but"));
        assertEquals(10, enemy().getShipCount());
        assertEquals(10, state().opponentBoard.getShipCount());
        // Without the captain's turn, the tapCell calls in the other tests would not be taken as
        // shots.
        assertTrue("the captain shoots first", state().shipRoster.isMyTurn());
    }

    @Test
    public void goWithoutAFleetStaysOnTheFieldSetup() {
        toFieldSetup();
        driver.tap("go_lbl");
        driver.run(3000);
        assertEquals(73, driver.screenId());
        assertEquals("Place all your ships first", driver.toast());
    }

    @Test
    public void sinkingTheWholeEnemyFleetWinsAndIsRecorded() {
        GameScreen view = toBattle();
        // Every tap is on an unshot ship cell, so each is a hit and the turn never passes; the
        // assert allows the last hit to leave screen 74.
        for (int[] cell = find(true); cell != null; cell = find(true)) {
            driver.tapCell(view, cell[0], cell[1]);
            assertTrue("a hit keeps the turn", state().shipRoster.isMyTurn() || driver.screenId() != 74);
        }
        // The win screen is checked after settle: one win, rank #1 and 10 coins gained.
        driver.settle();
        assertEquals(75, driver.screenId());
        assertEquals("1", String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("wins_val")).getText()));
        assertEquals("#1", String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("top_val")).getText()));
        PlayerRecord captain = UserRegistry.getInstance3().findByName("Tester");
        assertEquals(1, captain.getGamesPlayed());
        assertEquals(1, captain.getWins());
        assertEquals("+10", String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("dcoins_val")).getText()));
    }

    @Test
    public void aMissPassesTheTurnAndTheComputerShootsUntilItMisses() {
        GameScreen view = toBattle();
        int[] water = find(false);
        driver.tapCell(view, water[0], water[1]);
        assertTrue(enemy().cellAt(water[0], water[1]).hasFlag(8));
        assertFalse(state().shipRoster.isMyTurn());
        // Waits up to 45000 ms while the computer shoots until its turn ends.
        assertTrue("the computer shoots and the turn comes back", driver.until(() -> state().shipRoster.isMyTurn(), 45000));
        int misses = 0;
        // Counts the cells on the captain's grid that are shot (8) but hold no ship (2), which are
        // the computer's misses.
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                Cell cell = state().opponentBoard.cellAt(c, r);
                if (cell.hasFlag(8) && !cell.hasFlag(2)) misses++;
            }
        }
        assertEquals("the computer's hits keep its turn, its one miss ends it", 1, misses);
    }

    @Test
    public void sinkingAShipMarksTheWaterAroundItAndShotCellsAreIgnored() {
        GameScreen view = toBattle();
        // a one-cell ship
        int[] target = null;
        // A one-cell ship is chosen so one hit sinks it and the surrounding marks appear at once.
        for (int c = 0; c < 10 && target == null; c++) {
            for (int r = 0; r < 10 && target == null; r++) {
                Cell cell = enemy().cellAt(c, r);
                if (cell.hasFlag(2) && cell.getShip().getLength() == 1) target = new int[] {c, r};
            }
        }
        driver.tapCell(view, target[0], target[1]);
        // One sunk ship takes the enemy grid from 10 ships to 9, and the hit keeps the captain's
        // turn.
        assertEquals(9, enemy().getShipCount());
        assertTrue(state().shipRoster.isMyTurn());
        for (int dc = -1; dc <= 1; dc++) {
            for (int dr = -1; dr <= 1; dr++) {
                Cell around = enemy().cellAt(target[0] + dc, target[1] + dr);
                // Neighbours for which cellAt gives null are skipped, so a ship on an edge or in a
                // corner still passes.
                if (around != null && (dc != 0 || dr != 0)) assertTrue("marked " + dc + "," + dr, around.hasFlag(4));
            }
        }
        // a marked cell next to the sunk ship is not shot: the turn stays
        int[] marked = enemy().cellAt(target[0] + 1, target[1]) != null ? new int[] {target[0] + 1, target[1]} : new int[] {target[0] - 1, target[1]};
        driver.tapCell(view, marked[0], marked[1]);
        // The marked cell takes no shot flag, and the turn stays with the captain.
        assertFalse(enemy().cellAt(marked[0], marked[1]).hasFlag(8));
        assertTrue(state().shipRoster.isMyTurn());
    }

    @Test
    public void aBattleLeftByClosingTheAppIsOfferedByPlayAndResumed() {
        GameScreen view = toBattle();
        int[] hit = find(true);
        driver.tapCell(view, hit[0], hit[1]);
        // Closing and making a new Driver restarts the app with the battle left unfinished; the
        // restart lands on the menu (71).
        driver.close();
        driver = new Driver();
        assertEquals(71, driver.screenId());
        driver.tap("Play");
        // Play now offers the unfinished battle instead of the game types, and but_ok resumes it
        // on 74.
        assertEquals("Unfinished battle", String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("title")).getText()));
        driver.tap("but_ok");
        assertEquals(74, driver.screenId());
        assertTrue("the earlier shot is still on the enemy grid", enemy().cellAt(hit[0], hit[1]).hasFlag(8));
        // The earlier hit sank nothing, so the captain's grid still holds 10 ships and the captain
        // shoots.
        assertEquals(10, state().opponentBoard.getShipCount());
        assertTrue(state().shipRoster.isMyTurn());
        // The restarted app has its own battle screen, so the GameScreen from before the restart
        // cannot be used for taps.
        view = ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
        int[] next = find(true);
        driver.tapCell(view, next[0], next[1]);
        assertTrue("the resumed battle takes shots", enemy().cellAt(next[0], next[1]).hasFlag(8));
        // Runs for 20000 ms of driver time so any pending pause warning comes due before the
        // battle is checked.
        driver.run(20000);
        assertTrue("the closed app's pause warning does not end it", state().shipRoster.isInProgress());
    }

    @Test
    public void startingAnewDiscardsTheLeftBattle() {
        toBattle();
        driver.close();
        driver = new Driver();
        driver.tap("Play");
        // but_can drops the offered battle and goes on to the game types (72) with no battle in
        // progress.
        driver.tap("but_can");
        assertEquals(72, driver.screenId());
        assertFalse(state().shipRoster.isInProgress());
    }

    @Test
    public void backInBattleAsksCancelKeepsItSurrenderLoses() {
        toBattle("Quitter");
        // Back only opens the surrender question; the screen stays 74.
        driver.back();
        assertEquals(74, driver.screenId());
        assertEquals("Leaving the battle now is a surrender. Surrender?", String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("info")).getText()));
        driver.tap("Cancel");
        assertEquals(74, driver.screenId());
        assertTrue(state().shipRoster.isInProgress());
        // The record is taken before the surrender and checked after it, so the surrender updates
        // this same object: 1 game played, 0 wins.
        PlayerRecord captain = UserRegistry.getInstance3().findByName("Quitter");
        driver.back();
        driver.tap("Surrender");
        assertEquals(77, driver.screenId());
        assertEquals(1, captain.getGamesPlayed());
        assertEquals(0, captain.getWins());
        driver.tap("rip");
        // A tap on "rip" on the loss screen leads straight to the field setup.
        assertEquals("one tap on the frame continues to the setup", 73, driver.screenId());
    }

    /** In a battle the app goes to the background and comes back; the pause warning's task comes due, the battle goes on. */
    @Test
    public void aBattleLeftForAWhileGoesOnWhenTheAppComesBack() {
        GameScreen view = toBattle("Leaver");
        // The driver's leaveAndReturn sends the app to the background and back, then 21000 ms run
        // by for the pause warning's task.
        driver.leaveAndReturn();
        driver.run(21000);
        assertEquals(74, driver.screenId());
        int[] ship = find(true);
        driver.tapCell(view, ship[0], ship[1]);
        assertTrue(enemy().cellAt(ship[0], ship[1]).hasFlag(8));
    }

    /** Real time, about a second per shot of the computer: the captain only misses, the computer sinks the fleet. */
    @Test
    public void theComputerSinkingTheFleetLosesAndBackAtOnceReachesTheMenu() {
        GameScreen view = toBattle("Loser");
        // Each round shoots a water cell and waits up to 120000 ms for the turn to return or the
        // screen to change; the loop ends when the loss screen replaces 74.
        while (driver.screenId() == 74) {
            int[] water = find(false);
            driver.tapCell(view, water[0], water[1]);
            driver.until(() -> state().shipRoster.isMyTurn() || driver.screenId() != 74, 120000);
        }
        assertEquals(77, driver.screenId());
        PlayerRecord captain = UserRegistry.getInstance3().findByName("Loser");
        assertEquals(1, captain.getGamesPlayed());
        assertEquals(0, captain.getWins());
        // Back at once, while the battle screen is still being put away
        driver.back();
        assertEquals(71, driver.screenId());
        // Each id belongs to a setup or battle widget and must not be found on the menu once it
        // shows.
        for (String left : new String[] {"fav_but", "auto_but_en", "show_rival_but", "show_chat_but", "dcoins_val", "explode"}) {
            assertEquals("no setup or battle widget on the menu: " + left, null, driver.find(left));
        }
    }
}
