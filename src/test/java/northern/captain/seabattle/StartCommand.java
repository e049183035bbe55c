/*
 * Runs as a single Robolectric test that the command line steers through system properties. It
 * sets up the phone's Bluetooth, starts the app with Driver, then applies each comma-separated
 * step of "taps" in turn. After every step it prints the screen, what shows outside the game, a
 * progress dialog if one is showing and, in the setup, the own field. Steps are matched by a fixed
 * chain of checks, so "back", "leave" and the prefixed forms win over a tap, and a step holding
 * "@" that matched no earlier check becomes a row tap. The @Config shadows route Bluetooth sockets
 * through RadioLink.
 */
package northern.captain.seabattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): starts the app, prints the screen, then does each step of the
 * "taps" property and prints the screen after it. A step is an actor's name or text (a tap; on an
 * Android activity over the game: a view's id name or text, or a list row's text),
 * "back", "hold:NAME" (a long press), "type:NAME=TEXT" (typing into a field), "restart" (the
 * app is closed and started again), "leave" (the app goes to the background and comes back),
 * "allow"/"deny" (Android's question to turn Bluetooth on) or
 * "wait:NAME" (frames run in real time until the actor, or a toast of that text, shows, at most two
 * minutes: another app instance or the server answers). In a battle: "cell:CxR" (a shot at
 * the enemy grid's column C, row R, from 0) and "play" (on each turn of the captain, a shot at the
 * next cell of the enemy grid not yet shot, until the battle ends); on the battle screen both grids
 * and the turn are printed, and any message box (the connection's progress) under the screen.
 * "NAME@TEXT" taps the actor NAME in the row that shows TEXT (the armory's + of one weapon);
 * "drag:SLOT>CxR" drags a weapon from the panel onto a cell: of the own field in the setup, of the
 * enemy grid in the battle. An unnamed actor that takes taps is printed and tapped as its class
 * and place (ShipActor#2); "back" and taps go to an Android dialog over the game (the help page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RadioLink.SocketShadow.class, RadioLink.ServerSocketShadow.class, RadioLink.DeviceShadow.class})
public class StartCommand {
    @Test
    public void run() throws java.io.IOException {
        // The phone's Bluetooth (README): -Dbluetooth=none|off|on, its radio's port, a bonded peer, a phone a scan finds.
        Driver.bluetooth(System.getProperty("bluetooth", "off"), Integer.getInteger("bluetooth.port", 0),
                Integer.getInteger("bluetooth.peer", 0), Integer.getInteger("bluetooth.near", 0));
        // Bluetooth is set up before the first Driver exists.
        Driver driver = new Driver();
        System.out.print(driver.screen());
        // An empty property splits into one blank step, which is skipped, so with no taps only the
        // first screen is printed.
        for (String step : System.getProperty("taps", "").split(",")) {
            if (step.isBlank()) continue;
            System.out.println("> " + step.trim());
            String s = step.trim();
            if (s.equals("back")) {
                // Back goes first to an Android activity or dialog over the game; only when
                // android returns false does the game get it.
                if (!driver.android(s)) driver.back();
            }
            else if (s.equals("leave")) driver.leaveAndReturn();
            else if (s.equals("restart")) {
                driver.close();
                // The loop variable driver is replaced here, which is why the wait below copies it
                // into a final variable for its lambda.
                driver = new Driver();
            } else if (s.startsWith("wait:")) {
                final Driver d = driver;
                // Each check calls host, then looks for the name as an actor, as shown text or as
                // the latest toast; 120000 ms is the two-minute cap.
                d.until(() -> {
                    d.host();
                    return d.find(s.substring(5)) != null || d.shows(s.substring(5)) || s.substring(5).equals(d.toast());
                }, 120000);
                d.settle();
            } else if (s.startsWith("hold:")) driver.hold(s.substring(5));
            else if (s.startsWith("type:")) driver.type(s.substring(5, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            else if (s.startsWith("cell:")) driver.tapCell(view(), Integer.parseInt(s.substring(5, s.indexOf('x'))), Integer.parseInt(s.substring(s.indexOf('x') + 1)));
            else if (s.equals("play")) play(driver);
            else if (s.contains("@")) driver.tapInRow(s.substring(s.indexOf('@') + 1), s.substring(0, s.indexOf('@')));
            else if (s.startsWith("drag:")) {
                // "drag:weap_win_mine>4x2" gives slot weap_win_mine, column 4, row 2.
                String cell = s.substring(s.indexOf('>') + 1);
                driver.dragWeapon(s.substring(5, s.indexOf('>')), Integer.parseInt(cell.substring(0, cell.indexOf('x'))), Integer.parseInt(cell.substring(cell.indexOf('x') + 1)));
                driver.settle();
            }
            else if (!driver.android(s)) driver.tap(s);
            // Every step that was not skipped ends here: host runs, then the four prints, and each
            // of the last three prints nothing when it has nothing to show.
            driver.host();
            System.out.print(driver.screen());
            System.out.print(driver.outside());
            System.out.print(messageBox());
            System.out.print(fleet(driver));
        }
    }

    private static GameScreen view() {
        // The active screen is cast to BattleScreen, so this works only on the battle screen.
        return ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
    }

    /** Shoots, a second into each of the captain's turns, at the next cell not yet shot, until the battle ends, whenever it ends. */
    private static void play(Driver d) {
        GameState state = d.game().getGameState();
        for (;;) {
            // Waits up to two minutes until the screen id is no longer 74, or until the roster is
            // in progress with the captain's turn.
            d.until(() -> d.screenId() != 74 || state.shipRoster.isInProgress() && state.shipRoster.isMyTurn(), 120000);
            // a captain takes a second to aim: what came with the turn (the rival's request for the fleet) is answered first
            d.until(() -> false, 1000);
            // A changed screen or a battle no longer in progress ends the loop; a turn that is not
            // the captain's goes back to waiting.
            if (d.screenId() != 74 || !state.shipRoster.isInProgress()) break;
            if (!state.shipRoster.isMyTurn()) continue;
            int next = 0;
            while (next < 100 && (state.ownBoard.cellAt(next % 10, next / 10).hasFlag(8) || state.ownBoard.cellAt(next % 10, next / 10).hasFlag(4))) next++;
            // All 100 cells passed over leaves nothing to shoot.
            if (next == 100) break;
            d.tapCell(view(), next % 10, next / 10);
            // A short pause comes after each shot before the next wait starts.
            d.until(() -> false, 300);
        }
        // After the loop, up to 20 s more for the screen to change, then 3 s more and a settle, so
        // the screen after the battle is what gets printed.
        d.until(() -> d.screenId() != 74, 20000);
        d.until(() -> false, 3000);
        d.settle();
    }

    /** In the setup: the own field, each cell by its piece (a ship's length, m a mine, d the Dutchman). */
    private static String fleet(Driver d) {
        // The editor is asked for only while the app runs on screen id 73; otherwise, or when
        // there is no fleet, nothing is printed.
        ShipPlacementScreen editor = d.finished() || d.screenId() != 73 ? null : d.editor();
        if (editor == null || editor.getFleet() == null) return "";
        StringBuilder out = new StringBuilder("own field (a ship's length, m mine, d Dutchman), rows 0-9:\n");
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 10; c++) {
                northern.captain.seabattle.scores.Ship p = editor.getFleet().cellAt(c, r).getShip();
                // Size 6 is checked before the FlexibleShip type, so a size-6 piece prints m
                // whatever its class; any other piece prints its length as a digit, so a length-4
                // ship prints 4.
                out.append(p == null ? '.' : p.getSize() == 6 ? 'm' : p instanceof northern.captain.seabattle.scores.FlexibleShip ? 'd' : (char) ('0' + p.getLength()));
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** A message box (the connection's progress) that shows over the game. */
    private static String messageBox() {
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Only a ProgressDialog that is still showing is printed; a latest dialog of any other
        // kind prints nothing.
        if (!(box instanceof android.app.ProgressDialog) || !box.isShowing()) return "";
        // Newlines become '|' so the message stays on one printed line.
        return "message box: " + String.valueOf(org.robolectric.Shadows.shadowOf((android.app.ProgressDialog) box).getMessage()).replace('\n', '|') + "\n";
    }
}
