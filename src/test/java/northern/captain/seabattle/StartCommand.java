package northern.captain.seabattle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app, prints the screen, then does each step of the
 * "taps" property and prints the screen after it. A step is an actor's name or text (a tap),
 * "back", "hold:NAME" (a long press), "type:NAME=TEXT" (typing into a field) or "restart" (the
 * app is closed and started again) or "wait:NAME" (frames run in real time until the actor, or a toast
 * of that text, shows, at most two minutes: another app instance or the server answers). In a battle: "cell:CxR" (a shot at
 * the enemy grid's column C, row R, from 0) and "play" (on each turn of the captain, a shot at the
 * next cell of the enemy grid not yet shot, until the battle ends); on the battle screen both grids
 * and the turn are printed, and any message box (the connection's progress) under the screen.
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
                d.until(() -> d.find(s.substring(5)) != null || s.substring(5).equals(d.toast()), 120000);
                d.settle();
            } else if (s.startsWith("hold:")) driver.hold(s.substring(5));
            else if (s.startsWith("type:")) driver.type(s.substring(5, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
            else if (s.startsWith("cell:")) driver.tapCell(view(), Integer.parseInt(s.substring(5, s.indexOf('x'))), Integer.parseInt(s.substring(s.indexOf('x') + 1)));
            else if (s.equals("play")) play(driver);
            else driver.tap(s);
            System.out.print(driver.describe());
            System.out.print(driver.outside());
            System.out.print(battle(driver));
        }
    }

    private static GameScreen view() {
        return ((northern.captain.seabattle.armory.BattleScreen) northern.captain.seabattle.engine.ScreenManager.instance.getActive()).getScreen();
    }

    /** Shoots, on each of the captain's turns, at the next cell not yet shot, until the battle ends (at most ten minutes). */
    private static void play(Driver d) {
        GameState state = d.game().getGameState();
        for (long end = System.currentTimeMillis() + 600000; System.currentTimeMillis() < end; ) {
            d.until(() -> d.screenId() != 74 || state.shipRoster.isInProgress() && state.shipRoster.isMyTurn(), 120000);
            if (d.screenId() != 74 || !state.shipRoster.isInProgress()) break;
            int next = 0;
            while (next < 100 && (state.ownBoard.cellAt(next % 10, next / 10).hasFlag(8) || state.ownBoard.cellAt(next % 10, next / 10).hasFlag(4))) next++;
            if (next == 100) break;
            d.tapCell(view(), next % 10, next / 10);
            d.until(() -> false, 300);
        }
        d.until(() -> d.screenId() != 74, 20000);
        d.until(() -> false, 3000);
        d.settle();
    }

    /** On the battle screen: the enemy grid (x hit, o miss, - marked) and the own fleet (# ship), the turn, the message box. */
    private static String battle(Driver d) {
        StringBuilder out = new StringBuilder();
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (box instanceof android.app.ProgressDialog && box.isShowing()) {
            out.append("message box: ").append(String.valueOf(org.robolectric.Shadows.shadowOf((android.app.ProgressDialog) box).getMessage()).replace('\n', '|')).append('\n');
        }
        GameState state = d.game().getGameState();
        if (d.finished() || d.screenId() != 74 || state.ownBoard == null || state.opponentBoard == null) return out.toString();
        out.append(state.shipRoster.isInProgress() ? state.shipRoster.isMyTurn() ? "your turn" : "rival's turn" : "not started").append('\n');
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < 10; c++) {
                northern.captain.seabattle.scores.Cell e = state.ownBoard.cellAt(c, r);
                out.append(e.hasFlag(8) ? e.hasFlag(2) ? 'x' : 'o' : e.hasFlag(4) ? '-' : '.');
            }
            out.append("   ");
            for (int c = 0; c < 10; c++) {
                northern.captain.seabattle.scores.Cell m = state.opponentBoard.cellAt(c, r);
                out.append(m.hasFlag(8) ? m.hasFlag(2) ? 'x' : 'o' : m.hasFlag(2) ? '#' : '.');
            }
            out.append('\n');
        }
        return out.toString();
    }
}
