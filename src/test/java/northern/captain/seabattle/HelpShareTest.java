/*
 * Drives the running app through a Driver to check the help and what's-new dialogs, the feedback
 * e-mail chooser and the share chooser. Each test builds its own Driver, and the @After method
 * closes it, so every test must assign the field before anything can fail. Dialog checks read the
 * last URL loaded by the dialog's WebView through Robolectric's shadow, and compare the bundled
 * asset's text. Intent checks take the next started activity from the shadow application, unwrap
 * the chooser's EXTRA_INTENT and inspect the extras of that inner intent.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import northern.captain.seabattle.scores.UserRegistry;

/** The feedback e-mail, sharing the game, and help and what's new. */
@RunWith(RobolectricTestRunner.class)
public class HelpShareTest {
    private Driver driver;

    @After
    public void end() {
        driver.close();
    }

    /**
     * Each call removes one intent from Robolectric's queue of started activities, so two calls
     * see two different launches. It returns null when nothing was started.
     */
    private Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Reads the whole asset into memory. Try-with-resources closes the stream even when the read
     * fails.
     */
    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /**
     * Only the latest dialog is checked, so the tap that opens the page must come just before the
     * call. The assertion fails if that dialog was already dismissed.
     */
    private String shownPage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.helpWebView);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void helpAndWhatsNewShowTheirPages() throws Exception {
        driver = new Driver();
        driver.tap("Help");
        assertEquals("file:///android_asset/help/help-en.html", shownPage());
        assertTrue(new String(asset("help/help-en.html"), "UTF-8").contains("<h1>Help</h1>"));
        // The close button must dismiss the help dialog. After it, the latest dialog is not
        // showing until the logo tap opens the what's-new page.
        ShadowDialog.getLatestDialog().findViewById(R.id.helpCloseButton).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        driver.tap("gamelogo");
        assertEquals("file:///android_asset/help/changes-en.html", shownPage());
        assertTrue(new String(asset("help/changes-en.html"), "UTF-8").contains("What's new"));
    }

    @Test
    public void feedbackOpensAnEmailToTheDevelopers() {
        driver = new Driver();
        driver.tap("but_options");
        driver.tap("feed");
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Email to Developer", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the mail intent as a Parcelable extra, so the action, MIME type,
        // recipient and subject are read from that inner intent, not from the chooser.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback from user"));
    }

    @Test
    public void shareSendsTheInvitationWithThePicture() throws Exception {
        driver = new Driver();
        // A player made earlier (name entry is another job's screen).
        driver.game().getState().playerName = "Ann";
        // The name is both set on the game state and registered. With no player, sharing is
        // refused, as the last test shows.
        UserRegistry.getInstance().getOrCreate("Ann");
        // The same checks run for both ways into sharing: the main-screen share button, and the
        // share entry under options. The entry string is also the message of the first assertion,
        // so a failure names the path.
        for (String entry : new String[] {"but_share", "settings"}) {
            if (entry.equals("settings")) {
                driver.tap("but_options");
                driver.tap("share");
            } else {
                driver.tap(entry);
            }
            Intent chooser = nextIntent();
            assertEquals(entry, Intent.ACTION_CHOOSER, chooser.getAction());
            // The title is read as a CharSequence and turned into a String, so it compares by its
            // text alone.
            assertEquals("Share with", String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals("A sea battle game", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)).startsWith("Ann, "));
            Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
            // The stream extra points to a file on disk, and its bytes must equal the bundled
            // data/400x195.jpg asset exactly.
            assertArrayEquals(asset("data/400x195.jpg"), Files.readAllBytes(new File(picture.getPath()).toPath()));
        }
    }

    @Test
    public void shareWithNoPlayerAsksForTheNameAndSendsNothing() {
        driver = new Driver();
        driver.tap("but_share");
        // With no player name set, the share button shows this toast and starts no activity, so
        // nextIntent returns null.
        assertEquals("Enter the captain's name", SettingsTest.toastText());
        assertNull(nextIntent());
    }
}
