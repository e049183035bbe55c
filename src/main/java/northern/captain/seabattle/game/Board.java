/*
 * Declares a playing field: its size and its cells by x and y, its listeners, the ship, weapon and
 * item lists, firing and ship counts, and copying and persistence. The lists are raw, so callers
 * cast their elements.
 */
package northern.captain.seabattle.game;

import java.util.List;

import org.json.JSONObject;

import northern.captain.core.Preferences;
import northern.captain.seabattle.game.model.CellGrid;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.JsonSerializable;
import northern.captain.seabattle.scores.Placement;

/**
 * A playing field of cells with its ships and weapons; listeners hear of every shot.
 */
public interface Board extends CellGrid, JsonSerializable {
	public void addListener(Connection listener);

	public void removeListener(Connection listener);

	public void addParticipant(Connection participant);

	public void clearListeners();

	public int getWidth();

	public int getHeight();

	public void addFlags(int flags);

	public void clearFlags();

	public void reset();

	public Cell cellAt(int x, int y);

	public boolean isInBounds(int x, int y);

	public void resetMarks();

	public void markAdjacentCells(int x, int y);

	public boolean isUntouched();

	public List getShips();

	public List getActiveShips();

	public List getWeapons();

	public List getItems();

	public void setMode(int mode);

	public int getMode();

	public void setDisplayMode(int mode);

	/**
	 * GameSession.shoot takes the result as whether the shot hit, and it reads getShipCount before
	 * and after the shot to tell a sinking from a plain hit.
	 */
	public boolean fireAt(int x, int y);

	public int[] getShipCounts();

	public int[] getCells();

	public int getShipCount();

	public boolean allShipsSunk();

	public boolean isGameOver();

	public int getOwner();

	public int getVariant();

	public List findPlacements(Placement pattern);

	public void loadFromJson(JSONObject json);

	public JSONObject toJson();

	public int getRemainingCells();

	public void copyFrom(Board board);

	public boolean matchesCells(Board board);

	/**
	 * GameSession writes a board with save and reads it back with load, both through the same
	 * preferences object.
	 */
	public void load(Preferences settings);

	public void save(Preferences settings);
}
