/*
 * Opens the field-setup screen (73) against the computer for a registered player, and checks hand
 * placement and the computer-level panel. The @Before method builds the Driver, registers and
 * names the player, taps through to screen 73, and finds the ShipPlacementScreen by searching the
 * stage's actors. Touches go to the editor's parent at screen points computed from the editor's
 * FieldLayout. Ships are checked through flag 2 on opponentBoard, cast to BattleField.
 */
package northern.captain.seabattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.f.a.b_2;

import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.game.FieldLayout;
import northern.captain.seabattle.scores.UserRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The field setup: placing the fleet by hand (drag from the stack, tap to turn, drag to move), the computer level. */
@RunWith(RobolectricTestRunner.class)
public class PlacementTest {
    private Driver driver;
    private ShipPlacementScreen editor;

    @Before
    public void toFieldSetup() {
        driver = new Driver();
        UserRegistry.getInstance3().getOrCreate("Tester");
        driver.game().getGameState().playerName = "Tester";
        driver.tap("Play");
        driver.tap("but_and");
        assertEquals(73, driver.screenId());
        editor = find(driver.stage().h());
    }

    @After
    public void end() {
        driver.close();
    }

    /**
     * Searches depth first: returns the actor itself if it is a ShipPlacementScreen, otherwise
     * searches in order the children of actors of the container type checked below. It returns the
     * first match, or null if there is none.
     */
    private static ShipPlacementScreen find(b_2 actor) {
        if (actor instanceof ShipPlacementScreen) return (ShipPlacementScreen) actor;
        if (actor instanceof com.badlogic.gdx.f.a.e) {
            for (b_2 child : ((com.badlogic.gdx.f.a.e) actor).C()) {
                ShipPlacementScreen found = find(child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private BattleField fleet() {
        return (BattleField) driver.game().getGameState().opponentBoard;
    }

    /**
     * Takes the column's screen coordinate from columnToScreen and adds half a cell width, so the
     * touch lands mid-cell.
     */
    private float cellX(int col) {
        FieldLayout grid = editor.getViewport();
        return grid.columnToScreen(col) + grid.cellWidth / 2f;
    }

    /**
     * Does the same for rows and also adds layout.topDeltaY, the editor's extra vertical offset.
     */
    private float cellY(int row) {
        FieldLayout grid = editor.getViewport();
        return grid.rowToScreen(row) + grid.cellHeight / 2f + editor.layout.topDeltaY;
    }

    /** Drags the largest ship left on the stack onto a cell (the touch listener sits on the editor's parent). */
    private void dropFromStack(int col, int row) {
        // The drag starts at column 5's x, halfway between originY and bottomEdge, where the stack
        // is taken to be, and ends mid-cell at the target.
        driver.drag(editor.getParent(), cellX(5), (editor.layout.originY + editor.layout.bottomEdge) / 2f, cellX(col), cellY(row));
    }

    private boolean ship(int col, int row) {
        return fleet().cellAt(col, row).hasFlag(2);
    }

    @Test
    public void shipsAreDraggedFromTheStackTurnedByATapAndMovedByADrag() {
        dropFromStack(0, 0);
        assertEquals(1, fleet().countShips());
        // The first ship dropped lies along row 0, from column 0 to column 3.
        assertTrue(ship(0, 0) && ship(3, 0));
        driver.tapAt(editor.getParent(), cellX(0), cellY(0));
        // A tap turns the ship about its first cell, so it now runs down column 0 to row 3, and
        // (1,0) is empty.
        assertTrue("turned", ship(0, 0) && ship(0, 3) && !ship(1, 0));
        // Dragging from (0,0) to (6,4) moves the same ship: the count stays 1 and its old first
        // cell is empty.
        driver.drag(editor.getParent(), cellX(0), cellY(0), cellX(6), cellY(4));
        assertEquals(1, fleet().countShips());
        assertFalse("moved away", ship(0, 0));
    }

    @Test
    public void aShipTouchingAnotherIsRefused() {
        dropFromStack(0, 0);
        dropFromStack(0, 1);
        assertEquals("the three-decker next to the four-decker is refused", 1, fleet().countShips());
        assertFalse(ship(0, 1));
        // Row 2 leaves an empty row between the two ships, so the same ship is now accepted and
        // spans columns 0 to 2.
        dropFromStack(0, 2);
        assertEquals(2, fleet().countShips());
        assertTrue(ship(0, 2) && ship(2, 2));
    }

    @Test
    public void theComputerLevelButtonOpensTheLevelsAndOnlyTheFreeOneCloses() {
        // friend_but opens the level panel, whose ai_lbl label the next line looks for.
        driver.tap("friend_but");
        assertTrue(driver.find("ai_lbl") != null);
        driver.tap("ai_hard_but");
        driver.tap("but_ok");
        assertEquals("a paid level ends in the upgrade dialog", "Choosing the computer's level",
                String.valueOf(((com.badlogic.gdx.f.a.b.g) driver.find("title")).getText()));
        // but_can closes the upgrade dialog and leaves the level panel open. The medium level then
        // closes the panel with OK, and the screen stays at 73.
        driver.tap("but_can");
        driver.tap("ai_med_but");
        driver.tap("but_ok");
        assertEquals(null, driver.find("ai_lbl"));
        assertEquals(73, driver.screenId());
    }
}
