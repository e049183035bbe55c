/*
 * Drives the main menu's options dialog through Driver and checks each row's text, what tapping it
 * changes, and that a choice outlives a restart (closing the Driver and building a new one). A
 * row's text is read from the actor named after the row with "_lbl" added. Tapping a row closes
 * the dialog, so every check opens it again with but_options. Store intents are read from the
 * application's shadow, and the sound test reaches into SoundManager by reflection to count how
 * often one sound played.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.badlogic.gdx.f.a.b.g;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing a setting, the language, the upgrade dialog and leaving and returning,
 * from the main menu's options button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Driver driver;

    @After
    public void end() {
        // The settings dialog is one per process (a static flag): a test leaves it closed.
        if (!driver.finished() && driver.find("vers") != null) driver.back();
        driver.close();
    }

    private String row(String name) {
        // Reads the label beside the tapped row, whose actor name is the row's name plus "_lbl".
        return String.valueOf(((g) driver.find(name + "_lbl")).getText());
    }

    private Intent nextIntent() {
        // Reads from the application's shadow, so an activity started through any context of the
        // app is seen here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void restart() {
        driver.close();
        driver = new Driver();
    }

    @Test
    public void soundTurnedOffAndOnIsKeptAcrossRestarts() {
        driver = new Driver();
        driver.tap("but_options");
        // The default in a fresh start is on.
        assertEquals("Sound: on", row("sound"));
        driver.tap("sound");
        // A row acts on a single tap and closes the dialog, so the row's actor is no longer found.
        assertNull("a row closes the dialog", driver.find("sound"));
        // The off value has to survive a close and a new Driver, so it must have been stored.
        restart();
        driver.tap("but_options");
        assertEquals("Sound: off", row("sound"));
        driver.tap("sound");
        restart();
        driver.tap("but_options");
        assertEquals("Sound: on", row("sound"));
    }

    @Test
    public void soundManagerFollowsTheSoundAndVibrationSettings() throws Exception {
        driver = new Driver();
        driver.tap("but_options");
        // Sound and vibration are both switched off first; each row tap closes the dialog, so
        // but_options comes before each one.
        driver.tap("sound");
        driver.tap("but_options");
        driver.tap("vibro");
        // A warning (sharing with no player yet) buzzes and plays the warning sound when allowed.
        driver.tap("but_share");
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // With both off, no vibration pattern was requested and the sound was not played.
        assertNull(shadowOf(vibrator).getPattern());
        assertEquals(0, warningSoundPlays());
        driver.tap("but_options");
        driver.tap("sound");
        driver.tap("but_options");
        driver.tap("vibro");
        driver.tap("but_share");
        // After both are back on, the same warning asks for the pattern {400, 250} and plays the
        // sound once.
        assertArrayEquals(new long[] {400, 250}, shadowOf(vibrator).getPattern());
        assertEquals(1, warningSoundPlays());
    }

    private int warningSoundPlays() throws Exception {
        Field sounds = northern.captain.seabattle.androlib.SoundManager.class.getDeclaredField("sounds");
        sounds.setAccessible(true);
        // The field is read from the game's listener, cast to an array; element 6 gives the count.
        return ((com.badlogic.gdx.b.c[]) sounds.get(driver.game().getListener()))[6].plays;
    }

    @Test
    public void languageRowOffersTheFullVersionAndCancelStaysInTheApp() {
        driver = new Driver();
        driver.tap("but_options");
        // In this version the language row opens an offer of the full version instead of a
        // language list.
        driver.tap("lang");
        assertEquals("Choosing the language", String.valueOf(((g) driver.find("title")).getText()));
        driver.tap("Cancel");
        assertNull(driver.find("title"));
        // Cancel starts no activity.
        assertNull(nextIntent());
    }

    @Test
    public void upgradeDialogOkOpensTheStorePage() {
        driver = new Driver();
        driver.tap("but_options");
        driver.tap("shoot");
        assertEquals("Confirming shots", String.valueOf(((g) driver.find("title")).getText()));
        // The offer's positive button is found by its text.
        driver.tap("Get the full version");
        Intent store = nextIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This is the link built into the app; storeLinkSentByTheServerIsKeptForTheNextStart shows
        // the server can replace it.
        assertEquals("market://details?id=com.example.battleships.pro", store.getDataString());
        assertNull(driver.find("title"));
    }

    @Test
    public void rowsNotInThisVersionKeepTheirValueAndEachNameItsFeature() {
        driver = new Driver();
        driver.tap("but_options");
        // The status bar row only names its feature; after Cancel the row still reads off, and so
        // does the shots row.
        driver.tap("sbar");
        assertEquals("Showing the status bar", String.valueOf(((g) driver.find("title")).getText()));
        driver.tap("Cancel");
        driver.tap("but_options");
        assertEquals("Status bar: off", row("sbar"));
        assertEquals("Confirm shots: off", row("shoot"));
    }

    @Test
    public void secondServerSwitchWarnsAndIsKept() {
        driver = new Driver();
        driver.tap("but_options");
        driver.tap("server");
        // Switching the server shows only a toast; the row's new value is checked after a restart.
        assertEquals("The new setting applies after a restart", toastText());
        restart();
        driver.tap("but_options");
        assertEquals("Second server: on", row("server"));
    }

    static String toastText() {
        // Only the most recent toast is read.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast shown", toast);
        android.view.ViewGroup root = (android.view.ViewGroup) toast.getView();
        // The text is taken from the first child of the toast's view, so that view must be a group
        // whose first child is a TextView.
        return String.valueOf(((android.widget.TextView) root.getChildAt(0)).getText());
    }

    @Test
    public void leavingAndComingBackKeepsTheMenuAndTheSettings() {
        driver = new Driver();
        driver.tap("but_options");
        driver.tap("chat");
        // Chat is switched off, then the app goes to the background and comes back on the same
        // screen id with the choice kept.
        driver.leaveAndReturn();
        assertEquals(71, driver.screenId());
        driver.tap("but_options");
        assertEquals("Chat: off", row("chat"));
        driver.back();
        // Back with the dialog open closes only the dialog, whereas StartTest shows that back on
        // the bare menu ends the app.
        assertTrue("back closes the dialog, the menu stays", driver.find("chat") == null && !driver.finished());
    }

    @Test
    public void storeLinkSentByTheServerIsKeptForTheNextStart() throws Exception {
        driver = new Driver();
        // The server's notice 14 (forbidden old version) names the store page and closes the app.
        northern.captain.seabattle.scores.Notice notice = new northern.captain.seabattle.scores.Notice(0);
        // Notice 14 carries the old version and the new store link in "p".
        notice.fromJson(new org.json.JSONObject("{\"type\":\"msg\",\"m\":14,\"p\":[\"1.0\",\"market://details?id=com.example.newer\"],\"c\":false}"));
        // The notice is dispatched directly, as if the server's message had come in; settle then
        // runs before the checks.
        northern.captain.core.MessageHandler.dispatch(1, null, notice);
        driver.settle();
        assertEquals("market://details?id=com.example.newer", nextIntent().getDataString());
        // The app both opened the new store page and finished.
        assertTrue(driver.finished());
        restart();
        driver.tap("but_options");
        driver.tap("lang");
        // After the restart, the offer opens the link from the notice, not the built-in one, so
        // the link was stored.
        driver.tap("Get the full version");
        assertEquals("market://details?id=com.example.newer", nextIntent().getDataString());
    }
}
