/*
 * Feeds game-server notices straight into MessageHandler.dispatch and checks what the app shows.
 * Target 1 here gives a modal dialog whose OK opens the store and finishes the app, and target 2
 * gives toasts. serverSends builds a Notice from JSON text, dispatches it with a target and a
 * player, and settles the Driver, so the resulting UI is in place before the assertions run.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.f.a.b.g;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import northern.captain.core.MessageHandler;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

/** Notices from the game server, as toasts or modal dialogs, and their forced actions. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private Driver driver;

    @After
    public void end() {
        driver.close();
    }

    /** A notice as the server's reply carries it under "msg". */
    private void serverSends(int target, PlayerRecord player, String msg) throws Exception {
        // The Notice starts from 0 and is filled by fromJson, so every field the tests rely on
        // comes from the JSON text.
        Notice notice = new Notice(0);
        notice.fromJson(new JSONObject(msg));
        MessageHandler.dispatch(target, player, notice);
        // Without settling, the dialog or toast that the dispatch causes may not be shown yet.
        driver.settle();
    }

    @Test
    public void modalNoticeAsksToBuyAndItsOkOpensTheStoreThenCloses() throws Exception {
        driver = new Driver();
        // This notice has c true and goes to target 1. The toast cases below use c false and
        // target 2.
        serverSends(1, null, "{\"type\":\"msg\",\"m\":21,\"p\":[],\"c\":true}");
        assertEquals("Warning", String.valueOf(((g) driver.find("title")).getText()));
        assertEquals("Please buy your copy of the game", String.valueOf(((g) driver.find("info")).getText()));
        // The app keeps running while the dialog waits. Only after OK has started the store
        // activity does finished() report true.
        assertFalse(driver.finished());
        driver.tap("OK");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.battleships.pro", store.getDataString());
        assertTrue(driver.finished());
    }

    @Test
    public void toastNoticeNamesThePlayerAndAnImmediateRepeatIsDropped() throws Exception {
        driver = new Driver();
        PlayerRecord ann = new PlayerRecord("Ann");
        String welcome = "{\"type\":\"msg\",\"m\":1,\"p\":[],\"c\":false}";
        serverSends(2, ann, welcome);
        // The player's name is filled into the welcome text.
        assertEquals("Welcome, Ann!", SettingsTest.toastText());
        assertEquals(1, ShadowToast.shownToastCount());
        // The same notice sent again at once adds no toast, so the count stays at 1.
        serverSends(2, ann, welcome);
        assertEquals(1, ShadowToast.shownToastCount());
        serverSends(2, ann, "{\"type\":\"msg\",\"m\":12,\"p\":[],\"c\":false}");
        assertEquals("A new version is out: please update", SettingsTest.toastText());
        // Only a repeat of the last notice is dropped.
        serverSends(2, ann, welcome);
        // Because another notice came in between, the welcome counts again, bringing the total to
        // 3.
        assertEquals(3, ShadowToast.shownToastCount());
        // None of these notices opened a dialog, so no title label is found.
        assertNull(driver.find("title"));
    }
}
