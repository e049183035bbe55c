package northern.captain.seabattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app, prints the screen, then does each step of the
 * "taps" property and prints the screen after it. A step is an actor's name or text (a tap),
 * "back", "hold:NAME" (a long press), "type:NAME=TEXT" (typing into a field) or "restart" (the
 * app is closed and started again) or "wait:NAME" (frames run in real time until the actor shows, at
 * most two minutes: another app instance or the server answers).
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {
    @Test
    public void run() {
        Driver driver = new Driver();
        System.out.print(driver.describe());
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step.trim());
            String s = step.trim();
            if (s.equals("back")) driver.back();
            else if (s.equals("restart")) {
                driver.close();
                driver = new Driver();
            } else if (s.startsWith("wait:")) {
                final Driver d = driver;
                d.until(() -> d.find(s.substring(5)) != null, 120000);
                d.settle();
            } else if (s.startsWith("hold:")) driver.hold(s.substring(5));
            else if (s.startsWith("type:")) driver.type(s.substring(5, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            else driver.tap(s);
            System.out.print(driver.describe());
            System.out.print(driver.outside());
        }
    }
}
