/*
 * Drives the app through Robolectric with a Driver that taps widgets by name. Each test runs
 * against a fresh GameServer whose URL is put into the seabattle.server system property. A test
 * grants coins to the captain Alice on the server and walks from the main menu through her profile
 * into the armory. It then changes item counts row by row and checks the coin label, the screen
 * id, and the coins and items the Rank record for Alice holds afterwards.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.f.a.b_2;

import northern.captain.gameserver.GameServer;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The armory (87): weapons bought for coins through the server; the shop (88): a coin pack tried in the store. */
@RunWith(RobolectricTestRunner.class)
public class ArmoryTest {
    private GameServer server;
    private String serverBefore;
    private Driver d;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start(0, 1000);
        // setProperty returns the previous value, which tearDown writes back so later tests see
        // the property as it was.
        serverBefore = System.setProperty("seabattle.server", server.url());
    }

    @After
    public void tearDown() {
        // d is still null when a test fails before openArmory, so the driver is closed only when
        // one was made.
        if (d != null) d.close();
        server.stop();
        System.setProperty("seabattle.server", serverBefore);
    }

    /** Alice (with coins the server gave her) opens the armory from her profile. */
    private void openArmory() {
        d = new Driver();
        d.tap("Play");
        d.tap("but_user");
        d.tap("plus");
        d.type("nameinp", "Alice");
        d.tap("but_ok");
        d.tap("usguse");
        d.tap("but_armory");
        // Waits up to 5000 ms for a "Mine" row to appear, then lets the screen settle before the
        // first tap.
        d.until(() -> d.find("Mine") != null, 5000);
        d.settle();
    }

    private static String text(b_2 actor) {
        // The cast means this works only on label actors; every id read with it is a coin label.
        return String.valueOf(((com.badlogic.gdx.f.a.b.g) actor).getText());
    }

    private static Rank alice() {
        // UserRegistry's record for Alice is read again on each call, so asserts see what the app
        // stored after OK.
        return (Rank) UserRegistry.getInstance3().getPlayer("Alice");
    }

    @Test
    public void buysTwoMinesForCoins() {
        server.grant("Alice", 100);
        openArmory();
        assertEquals(87, d.screenId());
        assertEquals("100", text(d.find("user_coins_lbl")));
        d.tapInRow("Mine", "plus_coin_but");
        d.tapInRow("Mine", "plus_coin_but");
        // Two Mine taps take the label from 100 to 80, so one Mine costs 10 coins here.
        assertEquals("80", text(d.find("user_coins_lbl")));
        d.tap("ok_but");
        d.until(() -> d.screenId() == 84, 5000);
        d.settle();
        assertEquals(84, d.screenId());
        assertEquals(80, alice().getCoins());
        assertEquals(2, alice().getItemCount(0));
        assertEquals("80", text(d.find("coins_lbl")));
    }

    @Test
    public void refusesMoreThanTheCoinsAndLessThanNone() {
        server.grant("Alice", 15);
        openArmory();
        d.tapInRow("Radar", "plus_coin_but");
        d.tapInRow("Mine", "minus_coin_but");
        // With 15 coins the Radar tap is refused, and the Mine minus at a count of zero changes
        // nothing, so the label stays 15.
        assertEquals("15", text(d.find("user_coins_lbl")));
        d.tapInRow("Mine", "plus_coin_but");
        d.tapInRow("Radar", "plus_coin_but");
        // One Mine leaves 5 coins; the second Radar tap is refused too, so the label stays 5.
        assertEquals("5", text(d.find("user_coins_lbl")));
        // chosen and put back: OK leaves with nothing bought
        d.tapInRow("Mine", "minus_coin_but");
        d.tap("ok_but");
        assertEquals(84, d.screenId());
        assertEquals(15, alice().getCoins());
        assertEquals(0, alice().getItemCount(0));
    }

    @Test
    public void anOrderTheServerFindsNotCoveredIsRefused() {
        server.grant("Alice", 30);
        openArmory();
        // the coins were spent elsewhere meanwhile
        server.grant("Alice", -20);
        d.tapInRow("Mine", "plus_coin_but");
        d.tapInRow("Mine", "plus_coin_but");
        d.tap("ok_but");
        // Runs for 2000 ms to let the refused order come back; the app stays on the armory (87)
        // and Alice gets no Mine.
        d.run(2000);
        assertEquals(87, d.screenId());
        assertEquals(0, alice().getItemCount(0));
    }

    @Test
    public void aCoinPackIsNotSoldByTheStore() {
        // No grant here, so Alice starts and must end with 0 coins.
        openArmory();
        d.tapInRow("big_coin", "plus_coin_but");
        // The big_coin row opens the shop (88) instead of counting an item, so the test waits for
        // the pack's row there.
        d.until(() -> d.find("A purse of 100 coins") != null, 5000);
        assertEquals(88, d.screenId());
        d.tapInRow("A purse of 100 coins", "plus_coin_but");
        // Waits for a toast beginning with "Google", then checks its full text. The failed
        // purchase adds no coins, and OK returns to the armory.
        d.until(() -> String.valueOf(d.toast()).startsWith("Google"), 5000);
        assertEquals("Google Play did not sell the item (code 1)", d.toast());
        assertEquals(0, alice().getCoins());
        d.tap("ok_but");
        assertEquals(87, d.screenId());
    }
}
