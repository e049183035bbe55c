package northern.captain.seabattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the app, prints the screen, then does each step of the
 * "taps" property and prints the screen after it. A step is an actor's name or text (a tap; on an
 * Android activity over the game: a view's id name or text, or a list row's text),
 * "back", "hold:NAME" (a long press), "type:NAME=TEXT" (typing into a field) or "restart" (the
 * app is closed and started again), "cell:COL.ROW" (a shot at the enemy grid in battle), "allow"/"deny" (Android's
 * question to turn Bluetooth on) or "wait:NAME" (frames run in real time until the actor shows, at
 * most two minutes: another app instance or the server answers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioLink.SocketShadow.class, RadioLink.ServerSocketShadow.class, RadioLink.DeviceShadow.class})
public class StartCommand {
    @Test
    public void run() throws java.io.IOException {
        // The phone's Bluetooth (README): -Dbluetooth=none|off|on, its radio's port, a bonded peer, a phone a scan finds.
        Driver.bluetooth(System.getProperty("bluetooth", "off"), Integer.getInteger("bluetooth.port", 0),
                Integer.getInteger("bluetooth.peer", 0), Integer.getInteger("bluetooth.near", 0));
        Driver driver = new Driver();
        System.out.print(driver.screen());
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step.trim());
            String s = step.trim();
            if (s.equals("back")) {
                if (!driver.android(s)) driver.back();
            }
            else if (s.equals("restart")) {
                driver.close();
                driver = new Driver();
            } else if (s.startsWith("wait:")) {
                final Driver d = driver;
                d.until(() -> {
                    d.host();
                    return d.find(s.substring(5)) != null || d.shows(s.substring(5));
                }, 120000);
                d.settle();
            } else if (s.startsWith("cell:")) {
                // a shot at the enemy grid's cell COL.ROW (0-9) in battle
                driver.tapCell(((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen(),
                        Integer.parseInt(s.substring(5, s.indexOf('.'))), Integer.parseInt(s.substring(s.indexOf('.') + 1)));
                driver.settle();
            } else if (s.startsWith("hold:")) driver.hold(s.substring(5));
            else if (s.startsWith("type:")) driver.type(s.substring(5, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            else if (!driver.android(s)) driver.tap(s);
            driver.host();
            System.out.print(driver.screen());
            System.out.print(driver.outside());
        }
    }
}
