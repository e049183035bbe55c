/*
 * Checks the local high-score screen (78): its headers, ranking order, the ten-row limit per
 * table, the game-type and score-type switches, and leaving by Back or by the back key. Scores go
 * straight into the game state's history through record, without playing. One test closes and
 * rebuilds the Driver to show that the scores survive a restart. switchRegion gives each switch's
 * current position as a name, such as gametype0 or scoretype1.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.f.a.c.r;
import com.badlogic.gdx.graphics.g2d.ad;

import java.util.Arrays;
import java.util.List;

import northern.captain.seabattle.androlib.ViewIds;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Score;
import northern.captain.seabattle.ui.actions.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The local high-score tables (screen 78). */
@RunWith(RobolectricTestRunner.class)
public class HiscoreTest {
    private Driver driver;

    @After
    public void end() {
        driver.close();
    }

    @Test
    public void emptyLocalTableSwitchesGameTypeAndBackKeyReturns() {
        driver = new Driver();
        driver.tap("High scores");
        assertEquals(78, driver.screenId());
        for (String header : new String[] {"#", "Name", "Score", "Time", "Back"}) {
            assertNotNull(header, driver.find(header));
        }
        // A fresh app has recorded nothing, so the table starts with no rows.
        assertEquals(0, driver.rows("scores").size());
        assertEquals("gametype0", switchRegion("gametype"));
        assertEquals("scoretype0", switchRegion("scoretype"));
        driver.tap("gametype");
        assertEquals("gametype1", switchRegion("gametype"));
        // the third position is the server's star table: with local scores it goes back to the first
        driver.tap("gametype");
        assertEquals("gametype0", switchRegion("gametype"));
        // The back key leads to screen 71, the same screen the Back button reaches in the next
        // test.
        driver.back();
        assertEquals(71, driver.screenId());
    }

    @Test
    public void recordedGamesShowRankedPerGameTypeAfterARestart() {
        driver = new Driver();
        // Times are in milliseconds and shown as minutes:seconds. For example, 95_000 becomes
        // 1:35, 61_000 becomes 1:01 and 600_000 becomes 10:00. Ann and Cid tie at 300 points, and
        // Cid's shorter game ranks above Ann's.
        record("Ann", "Android", 0, 300, 95_000);
        record("Bob", "Android", 0, 500, 200_000);
        record("Cid", "Android", 0, 300, 61_000);
        // Dan's zero-point game is recorded but must appear in no table.
        record("Dan", "Android", 0, 0, 10_000);
        // Game types 3 and 1 both show on the second game-type table, ranked by points: Gus's 700
        // comes before Eve's 120.
        record("Eve", "Fay", 3, 120, 30_000);
        record("Gus", "Hal", 1, 700, 600_000);
        // Closing the Driver and building a new one restarts the app, so the rows checked below
        // come from stored history.
        driver.close();

        driver = new Driver();
        driver.tap("High scores");
        // more points first; on equal points the shorter game; a game without points is not kept
        assertEquals(Arrays.asList(
                Arrays.asList("1.", "Bob", "vs Android", "500", "3:20"),
                Arrays.asList("2.", "Cid", "vs Android", "300", "1:01"),
                Arrays.asList("3.", "Ann", "vs Android", "300", "1:35")), driver.rows("scores"));
        driver.tap("gametype");
        assertEquals(Arrays.asList(
                Arrays.asList("1.", "Gus", "vs Hal", "700", "10:00"),
                Arrays.asList("2.", "Eve", "vs Fay", "120", "0:30")), driver.rows("scores"));
        driver.tap("Back");
        assertEquals(71, driver.screenId());
    }

    @Test
    public void eachTableKeepsTheTenBest() {
        driver = new Driver();
        // Twelve games of 10 to 120 points are recorded on type 0. Only the ten best, 120 down to
        // 30, are kept, so P1 and P2 drop out.
        for (int i = 1; i <= 12; i++) {
            record("P" + i, "Android", 0, i * 10, 60_000);
        }
        // One game of type 2 becomes the only row of the second game-type table.
        record("Hu", "Ivy", 2, 5, 60_000);
        driver.tap("High scores");
        List<List<String>> rows = driver.rows("scores");
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("1.", "P12", "vs Android", "120", "1:00"), rows.get(0));
        assertEquals(Arrays.asList("10.", "P3", "vs Android", "30", "1:00"), rows.get(9));
        driver.tap("gametype");
        assertEquals(1, driver.rows("scores").size());
    }

    @Test
    public void serverScoresWithoutNetworkKeepTheLocalTable() {
        driver = new Driver();
        // With the active network info set to null, Robolectric's ConnectivityManager reports no
        // connection.
        ConnectivityManager cm = (ConnectivityManager) driver.controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        driver.tap("High scores");
        driver.tap("scoretype");
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        // The warning toast has its own view, so the text is read from the view by id.
        assertEquals("No internet connection",
                ((TextView) toast.getView().findViewById(ViewIds.toastWarningText)).getText().toString());
        assertEquals(78, driver.screenId());
        // After the refused switch, the screen stays at 78 and the score type at its first
        // position.
        assertEquals("scoretype0", switchRegion("scoretype"));
    }

    /** Puts a finished game's score in the local history, as GameScreen.applyState does on a win. */
    private void record(String player, String rival, int gameType, int points, long millis) {
        Score score = new Score();
        score.setPlayer(new Rank(player));
        score.setOpponent(new Rank(rival));
        score.setGameType(gameType);
        score.setScore(points);
        score.timeMillis = millis;
        driver.game().getState().shipRoster.getHistory().add(score);
    }

    /**
     * Returns the name of the region in the button's current drawable. The tests compare it with
     * values such as gametype0 and scoretype0.
     */
    private String switchRegion(String name) {
        SwitchButton button = (SwitchButton) driver.find(name);
        return ((ad.Region) ((r) button.Z().getDrawable()).h()).name;
    }
}
