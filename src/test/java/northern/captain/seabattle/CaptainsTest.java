/*
 * Drives the sea battle app under Robolectric through Driver to check its captains: adding them
 * from the game-type screen, choosing, deleting and renaming them, the profile's record and weapon
 * slots, the rules for names, and the dialogs that offer the full version. Each test builds its
 * own Driver, which starts the app and runs its frames, and the @After method closes it. One test
 * closes its Driver and builds a new one, so only what the app stored survives to the second
 * start. Actors are looked up by name or by their text, and screens are told apart by their ids.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.f.a.b.g;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The captains on the game-type screen (72), their profile (84), the name checks
 * and pass and play (the upgrade dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptainsTest {
    private Driver driver;

    @After
    public void end() {
        // close() destroys the main activity only when it is not destroyed yet, so this is
        // harmless after a test's own close.
        driver.close();
    }

    private String text(String name) {
        // The actor must be of class g; String.valueOf turns a null text into "null" rather than
        // failing.
        return String.valueOf(((g) driver.find(name)).getText());
    }

    /** From the game-type screen: "+" in the captains list, a name typed on the profile, OK. */
    private void addCaptain(String name) {
        driver.tap("but_user");
        driver.tap("plus");
        // Checking the screen on both sides of the name makes a missed tap fail here rather than
        // in a later step.
        assertEquals(84, driver.screenId());
        driver.type("nameinp", name);
        driver.tap("but_ok");
        assertEquals(72, driver.screenId());
    }

    @Test
    public void addChooseAndDeleteCaptainsKeptAcrossARestart() {
        driver = new Driver();
        driver.tap("Play");
        assertEquals(72, driver.screenId());
        addCaptain("Alice");
        addCaptain("Bob");
        // The captain added last is the chosen one shown on but_user_lbl.
        assertEquals("Bob", text("but_user_lbl"));
        driver.tap("but_user");
        driver.tap("Alice");
        assertEquals("Alice", text("but_user_lbl"));
        driver.tap("but_user");
        // Driver.hold keeps the touch for 800 ms, which asks to delete; Cancel must leave Bob in
        // the list.
        driver.hold("Bob");
        assertEquals("Delete the captain Bob", text("info"));
        driver.tap("Cancel");
        assertNotNull(driver.find("Bob"));
        driver.hold("Bob");
        driver.tap("Go");
        assertNull(driver.find("Bob"));
        assertNotNull(driver.find("Alice"));
        driver.close();

        // A new Driver starts the activity again with a fresh network client, so the list below
        // comes from what the app saved.
        driver = new Driver();
        driver.tap("Play");
        assertEquals("Alice", text("but_user_lbl"));
        driver.tap("but_user");
        assertNull(driver.find("Bob"));
        assertNotNull(driver.find("Alice"));
    }

    @Test
    public void renameTheCaptainAndPickHisFleet() {
        driver = new Driver();
        driver.tap("Play");
        addCaptain("Bob");
        // A new captain's fleet starts as US Navy.
        assertEquals("US Navy", text("navy_lbl"));
        driver.tap("usguse");
        assertEquals(84, driver.screenId());
        assertNotNull(driver.find("Bob"));
        // Three backspaces erase "Bob" before "Rob" is typed; type() taps the field first.
        driver.type("nameinp", "\b\b\bRob");
        driver.tap("flag_but");
        driver.tap("Russian VMF");
        assertEquals("Russian VMF", text("navy_lbl"));
        driver.tap("but_ok");
        assertEquals(72, driver.screenId());
        assertEquals("Rob", text("but_user_lbl"));
        assertEquals("Russian VMF", text("navy_lbl"));
        driver.tap("but_user");
        assertNotNull(driver.find("Rob"));
        assertNull(driver.find("Bob"));
    }

    @Test
    public void profileShowsTheRecordAndWeaponStock() {
        driver = new Driver();
        driver.tap("Play");
        addCaptain("Alice");
        driver.tap("usguse");
        // Each title doubles as the assertion message, so a failure names the title that is
        // missing.
        for (String title : new String[] {"games", "wins", "losses", "luck", "Weapon", "Now", "Used"}) {
            assertNotNull(title, driver.find(title));
        }
        assertEquals("0", text("stat_games"));
        assertEquals("0", text("stat_wins"));
        assertEquals("0.0", text("stat_luck"));
        // Six weapon slots, statim_-1 to statim_-6, must show.
        for (int i = 1; i <= 6; i++) assertNotNull(driver.find("statim_-" + i));
    }

    @Test
    public void passAndPlayExportAndImportOfferTheFullVersion() {
        driver = new Driver();
        driver.tap("Play");
        addCaptain("Alice");
        driver.tap("but_pass");
        assertEquals("Pass and play", text("title"));
        driver.tap("Cancel");
        driver.tap("usguse");
        driver.tap("Export");
        assertEquals("Export the profile in the full version", text("title"));
        driver.tap("Cancel");
        // Cancel must close the dialog: no visible actor is named title or reads title any more.
        assertNull(driver.find("title"));
        driver.tap("Import");
        assertEquals("Import a profile in the full version", text("title"));
        driver.tap("Get the full version");
        // The store link is an activity start recorded by the activity's shadow; its data URI must
        // use the market scheme.
        Intent store = Shadows.shadowOf(driver.controller.get()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void badNamesGetTheirMessagesAndNoCaptain() {
        driver = new Driver();
        driver.tap("Play");
        driver.tap("but_user");
        driver.tap("plus");
        // OK on an empty field shows a toast and leaves the profile open.
        driver.tap("but_ok");
        assertEquals("Enter the captain's name", driver.toast());
        // Fifteen letters, one over the limit the message states.
        driver.type("nameinp", "Abcdefghijklmno");
        driver.tap("but_ok");
        assertEquals("The name is too long: 14 letters at most", driver.toast());
        // Fifteen backspaces clear the field before a name in Cyrillic letters is typed.
        driver.type("nameinp", "\b\b\b\b\b\b\b\b\b\b\b\b\b\b\bИван");
        driver.tap("but_ok");
        assertEquals("Use Latin letters only", driver.toast());
        assertEquals(84, driver.screenId());
        // Four backspaces erase the four Cyrillic letters; fourteen Latin letters are accepted and
        // the profile closes back to screen 72.
        driver.type("nameinp", "\b\b\b\bAbcdefghijklmn");
        driver.tap("but_ok");
        assertEquals(72, driver.screenId());
        assertEquals("Abcdefghijklmn", text("but_user_lbl"));
    }
}
