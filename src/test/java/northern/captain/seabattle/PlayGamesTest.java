/*
 * Drives the main menu through Driver under Robolectric and checks the Play Games buttons, the
 * Google sign-in row of the options dialog, and the analytics hits that a tap records. Each test
 * builds its own Driver. googleRow opens the options dialog, reads the row's text and closes the
 * dialog again, so it can be called between steps without leaving the dialog open. Activities
 * started for a result are read from the activity's shadow in start order, so each nextForResult
 * call takes the next one.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.f.a.b.g;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Leaderboards, achievements, signing in to Play Games and the analytics duty,
 * from the main menu and its options dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private Driver driver;

    @After
    public void end() {
        // One back is sent only while the app still runs and an actor named "vers" is found; a
        // finished app has no menu to go back from.
        if (!driver.finished() && driver.find("vers") != null) driver.back();
        driver.close();
    }

    private IntentForResult nextForResult() {
        // Reads the shadow of the activity the controller holds now, so after restart it sees only
        // the new Driver's activity.
        return shadowOf(driver.controller.get()).getNextStartedActivityForResult();
    }

    private String googleRow() {
        driver.tap("but_options");
        // The text goes through String.valueOf before it is compared, so a null text shows up as
        // "null" in the failed assertion.
        String text = String.valueOf(((g) driver.find("gplus_lbl")).getText());
        driver.back();
        return text;
    }

    private void restart() {
        // The old Driver is closed before the new one is built, so the second start must read the
        // choice back from what the first run stored.
        driver.close();
        driver = new Driver();
    }

    @Test
    public void crownSignsInAndOpensTheLeaderboards() {
        driver = new Driver();
        // A fresh start is not signed in: the row offers signing in.
        assertEquals("Google: sign in", googleRow());
        driver.tap("but_crown");
        IntentForResult started = nextForResult();
        // The crown's request code is checked exactly; the achievements button uses 7898, so the
        // two launches can be told apart.
        assertEquals(7899, started.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", started.intent.getAction());
        assertEquals("Google: signed in", googleRow());
        // Stopping disconnects; coming back signs in again.
        driver.leaveAndReturn();
        assertEquals("Google: signed in", googleRow());
    }

    @Test
    public void achievementsButtonOpensTheAchievements() {
        driver = new Driver();
        driver.tap("but_achieve");
        IntentForResult started = nextForResult();
        assertEquals(7898, started.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started.intent.getAction());
    }

    @Test
    public void settingsRowSignsInAndOutAndTheChoiceIsKeptAcrossStarts() {
        driver = new Driver();
        driver.tap("but_options");
        // The gplus row toggles the choice and closes the dialog; googleRow reopens the dialog to
        // read the new text.
        driver.tap("gplus");
        assertEquals("Google: signed in", googleRow());
        // After a full close and a new Driver the row must still read signed in, so the choice is
        // stored and not only held in memory.
        restart();
        assertEquals("Google: signed in", googleRow());
        driver.tap("but_options");
        driver.tap("gplus");
        assertEquals("Google: sign in", googleRow());
        restart();
        assertEquals("Google: sign in", googleRow());
    }

    @Test
    public void signingOutInThePlayGamesScreenSignsOutOnlyWithItsResultCode() {
        driver = new Driver();
        driver.tap("but_crown");
        IntentForResult started = nextForResult();
        // The shadow hands RESULT_OK back to the activity, and settle runs before the row is read;
        // the row stays signed in.
        shadowOf(driver.controller.get()).receiveResult(started.intent, Activity.RESULT_OK, null);
        driver.settle();
        assertEquals("Google: signed in", googleRow());
        driver.tap("but_achieve");
        started = nextForResult();
        // With 10001 as the result code the row falls back to "sign in", while RESULT_OK above
        // left it signed in.
        shadowOf(driver.controller.get()).receiveResult(started.intent, 10001, null);
        driver.settle();
        assertEquals("Google: sign in", googleRow());
    }

    private List<Map<String, String>> hits() {
        // The lookup is repeated on every call and is keyed by the ua_id_free string resource.
        return com.google.android.gms.analytics.a_2.a(RuntimeEnvironment.getApplication())
                .a(RuntimeEnvironment.getApplication().getString(northern.captain.zentalio.R.string.ua_id_free)).getHits();
    }

    /**
     * True when any recorded hit maps key to exactly value; calling equals on value also covers
     * hits without the key, whose get gives null.
     */
    private boolean sent(String key, String value) {
        for (Map<String, String> hit : hits()) {
            if (value.equals(hit.get(key))) return true;
        }
        return false;
    }

    @Test
    public void screenVisitsAndButtonClicksReachTheTracker() {
        driver = new Driver();
        // Hits from the start are cleared, so the checks below see only what the high scores tap
        // sent.
        hits().clear();
        driver.tap("but_hiscore");
        // The screen id is checked before the hits, so a tap that did not change screens fails
        // here first.
        assertEquals(78, driver.screenId());
        assertTrue(hits().toString(), sent("&el", "MainMenu.hiscore"));
        String screen = driver.game().getResources().getCurrentName();
        // The screen hit is matched against the resources' current name rather than a fixed
        // string.
        assertTrue(hits().toString(), sent("&cd", screen));
        for (Map<String, String> hit : hits()) {
            // Every event hit must carry the "ui" category; hits of other types are skipped.
            if ("event".equals(hit.get("&t"))) assertEquals("ui", hit.get("&ec"));
        }
    }
}
