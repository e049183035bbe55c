package northern.captain.seabattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app, prints the screen, then does each step of the
 * "taps" property (comma-separated actor names or texts, "back", or "field=text" to type into a
 * field) and prints the screen after it.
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
            if (step.trim().equals("back")) driver.back();
            else if (step.contains("=")) driver.type(step.split("=", 2)[0].trim(), step.split("=", 2)[1]);
            else driver.tap(step.trim());
            System.out.print(driver.describe());
            System.out.print(driver.outside());
        }
    }
}
