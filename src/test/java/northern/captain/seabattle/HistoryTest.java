/*
 * Plays two whole battles against the computer through the real UI, then checks the high-score
 * table right away and again after a restart. winABattle places a random fleet, waits for screen
 * 74, and taps each ownBoard cell that has flag 2 and not flag 8. It then waits for screen 75. A
 * real-time pause after the first cell makes one game measurably longer, and that length decides
 * the tie-break on time.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import northern.captain.seabattle.armory.BattleScreen;
import northern.captain.seabattle.engine.ScreenManager;
import northern.captain.seabattle.scores.Cell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Battles played through to their end appear in the local high scores, also after a restart. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Driver driver;

    @After
    public void end() {
        driver.close();
    }

    /** From the game-type screen: Android, a random fleet, Go, and every enemy ship shot down, with a pause of real time. */
    private void winABattle(long pause) {
        driver.tap("but_and");
        driver.tap("auto_but_en");
        driver.tap("go_lbl");
        // The battle screen comes only after the app's own work has run, so the test polls for up
        // to 10 s instead of checking at once.
        assertTrue(driver.until(() -> driver.screenId() == 74, 10000));
        GameScreen view = ((BattleScreen) ScreenManager.instance.getActive()).getScreen();
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10; r++) {
                Cell cell = driver.game().getGameState().ownBoard.cellAt(c, r);
                // Only cells with flag 2 and without flag 8 are tapped, each one once. No other
                // cell is touched.
                if (cell.hasFlag(2) && !cell.hasFlag(8)) driver.tapCell(view, c, r);
                // The pause falls once, at the first cell, so it adds its full length to the
                // game's real-time duration: 1100 ms in the first battle, none in the second.
                if (c == 0 && r == 0) sleep(pause);
            }
        }
        assertTrue(driver.until(() -> driver.screenId() == 75, 10000));
        // Running the app one more second lets the end-of-game work finish before the test leaves
        // the screen.
        driver.run(1000);
    }

    @Test
    public void twoWonBattlesAreInTheHighScoresAfterARestart() {
        driver = new Driver();
        driver.tap("Play");
        driver.tap("but_user");
        driver.tap("plus");
        driver.type("nameinp", "Alice");
        driver.tap("but_ok");
        winABattle(1100);
        driver.back();
        assertEquals(71, driver.screenId());
        driver.tap("Play");
        winABattle(0);
        driver.back();
        driver.tap("High scores");
        List<List<String>> first = driver.rows("scores");
        // equal points: the shorter game (the second, the play time runs on the real clock) first
        assertEquals(2, first.size());
        for (int i = 0; i < 2; i++) {
            // Both rows show Alice with 1650 points against Android. Only the fifth column, the
            // time, may differ.
            assertEquals(Arrays.asList((i + 1) + ".", "Alice", "vs Android", "1650"), first.get(i).subList(0, 4));
        }
        // Times are compared as strings, which orders m:ss values correctly while both have a
        // single minute digit.
        assertTrue(first.get(0).get(4).compareTo(first.get(1).get(4)) <= 0);
        // The later row is the game with the 1.1 s pause, so its time is at least 0:01.
        assertTrue(first.get(1).get(4).compareTo("0:01") >= 0);
        driver.close();

        driver = new Driver();
        driver.tap("High scores");
        // After the restart the whole table must match the earlier rows, times included.
        assertEquals(first, driver.rows("scores"));
    }

    /**
     * Restores the interrupt flag instead of dropping the interruption.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
