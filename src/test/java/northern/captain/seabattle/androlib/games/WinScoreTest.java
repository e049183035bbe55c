/*
 * Drives the app through a Driver: it adds a user named Alice, taps gplus under the options,
 * starts a game by tapping but_and, auto_but_en and go_lbl, and waits for screen id 74. It then
 * taps every cell of the game state's ownBoard that has flag 2 and lacks flag 8, lets the driver
 * settle, and expects screen id 75 plus a submitted entry that starts with the
 * leaderboard_droid_battles string and '='. The driver is closed in finally, so a failed assertion
 * still releases it.
 */
package northern.captain.seabattle.androlib.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import northern.captain.seabattle.Driver;
import northern.captain.seabattle.GameScreen;
import northern.captain.seabattle.R;
import northern.captain.seabattle.engine.ScreenManager;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.scores.Cell;

/** A won battle against the computer submits its score to the signed-in leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class WinScoreTest {
    @Test
    public void aWonBattleSubmitsItsScoreWhenSignedIn() {
        Driver driver = new Driver();
        try {
            driver.tap("Play");
            driver.tap("but_user");
            driver.tap("plus");
            driver.type("nameinp", "Alice");
            driver.tap("but_ok");
            driver.back();
            driver.tap("but_options");
            driver.tap("gplus");
            driver.tap("Play");
            driver.tap("but_and");
            driver.tap("auto_but_en");
            driver.tap("go_lbl");
            assertTrue(driver.until(() -> driver.screenId() == 74, 10000));
            GameScreen view = ((northern.captain.seabattle.armory.BattleScreen) ScreenManager.instance.getActive()).getScreen();
            Board enemy = driver.game().getGameState().ownBoard;
            for (int c = 0; c < 10; c++) {
                for (int r = 0; r < 10; r++) {
                    Cell cell = enemy.cellAt(c, r);
                    if (cell.hasFlag(2) && !cell.hasFlag(8)) driver.tapCell(view, c, r);
                }
            }
            driver.settle();
            assertEquals(75, driver.screenId());
            // Copied into a new list, so the stream below reads a copy taken at this point rather
            // than the client's own collection.
            List<String> submitted = new ArrayList<>(((GameListener) GameContext.getInstance().getListener()).client.getClient().submitted);
            String board = driver.controller.get().getString(R.string.leaderboard_droid_battles);
            // The list is the assertion message, so a failure shows every submitted entry.
            assertTrue(submitted.toString(), submitted.stream().anyMatch(s -> s.startsWith(board + "=")));
        } finally {
            driver.close();
        }
    }
}
