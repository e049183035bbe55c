/*
 * Checks the screen the start lands on and both ways out of it, with a fresh Driver in each test
 * that is closed afterwards.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start reaches the main menu, and Quit or the back key leave the app. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Driver driver;

    @After
    public void end() {
        driver.close();
    }

    @Test
    public void startShowsTheMainMenu() {
        driver = new Driver();
        // 71 is the screen id the start must reach; SettingsTest expects the same id after leaving
        // and returning.
        assertEquals(71, driver.screenId());
        // Shown texts and actor names are mixed in one list, since find is given both.
        for (String item : new String[] {"Play", "High scores", "Help", "Quit",
                "but_share", "but_options", "but_crown", "but_achieve"}) {
            assertNotNull(item, driver.find(item));
        }
        // The menu is open, so the app has not finished.
        assertFalse(driver.finished());
    }

    @Test
    public void quitLeavesTheApp() {
        driver = new Driver();
        driver.tap("Quit");
        assertTrue(driver.finished());
    }

    @Test
    public void backKeyOnTheMainMenuLeavesTheApp() {
        driver = new Driver();
        driver.back();
        assertTrue(driver.finished());
    }
}
