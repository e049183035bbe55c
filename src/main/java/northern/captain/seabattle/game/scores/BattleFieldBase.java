/*
 * Keeps one side's board: a grid of Cell objects, the ship list with live counts per type, a
 * separate weapon list and a count of cells still open. fireAt is the main path. It updates the
 * cell, lets a weapon or ship judge the hit, marks surrounding cells outside mode 1, and tells
 * every registered Connection of a miss, hit or sinking. loadFromJson and toJson move the whole
 * board through a "field" object and link each ship to the cells it covers, and copyFrom clones
 * another board. The mode decides both whether shots mark neighbours and how open cells are
 * counted.
 */
package northern.captain.seabattle.game.scores;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.BoardSize;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.Connection;
import northern.captain.seabattle.scores.FieldObserver;
import northern.captain.seabattle.scores.NoOpFieldObserver;
import northern.captain.seabattle.scores.Placement;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;

/**
 * A board of cells indexed cells[x][y], with x below width and y below height; it tracks live
 * ships, per-type counts and how many cells are still open to fire at.
 */
public abstract class BattleFieldBase implements Board {
	protected int height;
	protected int width;
	/**
	 * Public, so writes from outside the class bypass remainingCells and the ship counts. Those
	 * are rebuilt only by reset, loading, copying and the recounts inside this class.
	 */
	public Cell[][] cells;
	/**
	 * Kept up to date by decrements in fireAt and by full recounts through countRemainingCells
	 * everywhere else.
	 */
	protected int remainingCells;
	protected String name;
	/**
	 * Bit set written by addFlags, by clearFlags and by the JSON "cm" key, and written back out by
	 * toJson.
	 */
	protected int flags;
	/**
	 * getShips returns this list itself, so edits made through it are not reflected in aliveShips
	 * or shipCountByType.
	 */
	protected List ships;
	/**
	 * Kept apart from the fleet. fireAt checks these first on cells with flag 64, and after
	 * copyFrom an entry can be the same object as one in ships.
	 */
	protected List weapons;
	/**
	 * Ships that are not isDamaged. fireAt lowers it on a sinking, and loading and copying rebuild
	 * it.
	 */
	protected int aliveShips;
	/**
	 * 1 for the board named "myfield" and 2 for any other name. setName is the only place that
	 * sets it.
	 */
	public int ownerId;
	/**
	 * 0 by default. 1 stops fireAt from marking neighbours, and 2 makes the open count ignore flag
	 * 4.
	 */
	private int mode;
	private BoardSize settings;
	/**
	 * Reused as the result of every findAllShipsAt call.
	 */
	private List scratchList;
	/**
	 * Live ships per phase value, sized Ship.DEFAULT_HEALTH. getShipCounts and getCells both
	 * return this same array.
	 */
	protected int[] shipCountByType;
	/**
	 * Starts at Ship.MAX_RANGE, is replaced by the JSON "var" key and is written back by toJson.
	 */
	protected int variant;
	/**
	 * Connections told of each miss, hit and sinking, in the order they were registered.
	 */
	private List listeners;

	/**
	 * Width and height are read from the settings once, so later changes to that settings object
	 * do not resize the grid.
	 */
	public BattleFieldBase(String name, BoardSize settings) {
		ships = new ArrayList(Ship.REPAIR_COST);
		weapons = new ArrayList(Ship.REPAIR_COST);
		shipCountByType = new int[Ship.DEFAULT_HEALTH];
		aliveShips = 0;
		remainingCells = 0;
		listeners = new ArrayList(Ship.REPAIR_COST);
		flags = 0;
		variant = Ship.MAX_RANGE;
		scratchList = new ArrayList(10);
		mode = 0;
		setName(name);
		this.settings = settings;
		width = this.settings.width;
		height = this.settings.height;
		int[] dimensions = new int[2];
		dimensions[0] = width;
		dimensions[1] = height;
		// The first dimension is width, so every loop runs x outer and y inner, and the JSON cell
		// array is laid out the same way.
		cells = (Cell[][]) Array.newInstance(Cell.class, dimensions);
		// reset() fills every cell, so the grid never holds null entries after construction.
		reset();
	}

	/**
	 * Adds even an already registered connection, which then hears every shot twice.
	 * addParticipant is the variant that skips duplicates.
	 */
	@Override
	public final void addListener(Connection conn) {
			listeners.add(conn);
	}

	/**
	 * List.remove drops only the first occurrence of a connection added twice.
	 */
	@Override
	public final void removeListener(Connection conn) {
		listeners.remove(conn);
	}

	@Override
	public final void clearListeners() {
		listeners.clear();
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final void addFlags(int f) {
		flags = flags | f;
	}

	@Override
	public final void clearFlags() {
		// Clears only the two lowest bits, since -4 is ...11111100 in two's complement; every
		// higher flag is kept.
		flags = flags & -4;
	}

	/**
	 * Starts over only the cells, ships, type counts, live count and open count. flags, variant,
	 * mode, weapons and listeners are left as they are.
	 */
	@Override
	public void reset() {
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				cells[i][j] = new Cell(i, j);
			}
		}

		ships.clear();
		for (int i = 0; i < Ship.DEFAULT_HEALTH; i++) {
			shipCountByType[i] = 0;
		}

		aliveShips = 0;
		// Every cell counts as open on a fresh board; later updates subtract fired and marked
		// cells.
		remainingCells = width * height;
	}

	/**
	 * Returns null for any off-board coordinate, and fireAt uses that null as its bounds check.
	 */
	@Override
	public final Cell cellAt(int x, int y) {
		if (x >= 0 && y >= 0 && x < width && y < height) {
			return cells[x][y];
		}

		return null;
	}

	@Override
	public final boolean isInBounds(int x, int y) {
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	/**
	 * Clears flag 4 on every cell and keeps every other bit.
	 */
	@Override
	public final void resetMarks() {
		for (int i = 0; i < width; i++ ) {
			for (int j = 0; j < height; j++) {
				cells[i][j].clearFlag(4);
			}
		}

		// The count is rebuilt from the cells rather than adjusted, because clearing flag 4 can
		// reopen any number of cells.
		remainingCells = countRemainingCells();
	}

	// orientation 1 runs along x, any other value along y
	protected final boolean isAreaFree(int x, int y, int orientation, int length) {
		// Callers must pass x and y of at least 0, because only the upper bounds are checked.
		// Example: orientation 1 on width 10 with x 7 and length 3 checks cells 7 to 9, while x 8
		// fails because 8 + 3 > 10.
		boolean out = false;
		if (orientation == 1) {
			if (x + length <= width && y < height) {
				for (int k = 0; k < length; k++) {
					if (!cells[x + k][y].isEmpty()) {
						return out;
					}
				}
                out = true;
			}
		} else if (y + length <= height && x < width) {
			for (int k = 0; k < length; k++) {
				if (!cells[x][y + k].isEmpty()) {
					return out;
				}
			}
            out = true;
		}

		return out;
	}

	@Override
	public final void markAdjacentCells(int x, int y) {
		// Marks all eight neighbours of (x, y) with flag 4, clipped at the edges. A neighbour
		// holding a ship (flag 2) is skipped unless that ship's size is 6.
		if (Ship.MAX_RANGE != 2) {
			for (int dx = -1; dx <= 1; dx++) {
				int nx = x + dx;
				if (nx >= 0 && nx < width) {
					for (int dy = -1; dy <= 1; dy++) {
						int ny = y + dy;
						// The centre is excluded, so a corner cell such as (0, 0) gets at most
						// three marks: (0, 1), (1, 0) and (1, 1).
						if (ny >= 0 && ny < height && (nx != x || ny != y)) {
							Cell nc = cells[nx][ny];
							if (!nc.hasFlag(2) || nc.getShip().getSize() == 6) {
								nc.setState(nc.getState() | 4);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final boolean isUntouched() {
		// Compares the live-ship count against Ship.REPAIR_COST, so this holds only while that
		// many ships are still alive.
		return aliveShips == Ship.REPAIR_COST;
	}

	/**
	 * Returns the live list rather than a copy.
	 */
	@Override
	public final List getShips() {
		return ships;
	}

	@Override
	public final List getWeapons() {
		return weapons;
	}

	/**
	 * Returns the first ship in list order, other than excluded, that occupies the cell, or null
	 * if there is none. Passing null as excluded considers every ship.
	 */
	protected final Ship findOtherShipAt(int x, int y, Ship excluded) {
		for (Iterator it = ships.iterator(); it.hasNext();) {
			Ship s = (Ship) it.next();
			if(s != excluded && s.occupies(x, y)) {
				return s;
			}
		}

		return null;
	}

	// reuses one list, so the result is only valid until the next call
	protected final List findAllShipsAt(int x, int y, Ship excluded) {
		// Same test as findOtherShipAt, but collects every match in list order.
		List result = scratchList;
		result.clear();
		Iterator it = ships.iterator();
		while (it.hasNext()) {
			Ship ship = (Ship) it.next();
			if (ship != excluded && ship.occupies(x, y)) {
				result.add(ship);
			}
		}
		return result;
	}

@Override
public final void setMode(int newMode)
{
        // -1 leaves the current mode unchanged.
        if (newMode == -1) {
            return;
        }
    // Any other value is stored as it is, including values no method here tests for.
    mode = newMode;
}

@Override
public final int getMode() {
	return mode;
}

/**
 * Returns true only when a ship takes the hit. Off-board coordinates return false and notify
 * nobody. An in-board shot always sets flag 8 and takes one off remainingCells before anything
 * else runs.
 */
@Override
public final boolean fireAt(int x, int y)
{
    boolean result = false;
    Cell cell = cellAt(x, y);
    if (cell == null)
    {
        return result;
    }
    // Flag 8 and the decrement are applied even to a cell fired at before, so a repeated shot
    // lowers remainingCells again.
    cell.addFlag(8);
    remainingCells--;
    Ship weapon = null;
    boolean weaponHit = false;
    // A cell with flag 64 may carry a weapon that starts exactly here; that weapon gets the hit
    // first.
    if (cell.hasFlag(64))
    {
        // The first weapon in list order whose start matches is used. A flag-64 cell with no
        // matching weapon leaves weapon null, and the shot goes on to the ship check.
        Iterator it = weapons.iterator();
        while (it.hasNext())
        {
            Ship candidate = (Ship)it.next();
            if (candidate.startX == x && candidate.startY == y)
            {
            	weapon = candidate;
            	break;
            }
        }
        if (weapon != null)
        {
            // The weapon's handlePlacement result decides the outcome only when that weapon is
            // also the cell's ship. Otherwise it is computed and not used further.
            weaponHit = weapon.handlePlacement(this, x, y);
        }
    }
    if (cell.hasFlag(2))
    {
        Ship ship = cell.getShip();
        // when the ship is the weapon found above, its hit result is reused
        if (ship != weapon ? ship.handlePlacement(this, x, y) : weaponHit)
        {
            // handlePlacement has accepted the hit, and isDamaged now picks the branch: true
            // reports a sinking, false an ordinary hit.
            if (ship.isDamaged())
            {
                // ship.phase indexes shipCountByType, which loading keeps below
                // Ship.DEFAULT_HEALTH.
                shipCountByType[ship.phase]--;
                aliveShips--;
                // In mode 1 no surrounding cells are marked and remainingCells keeps only the
                // decrement for the shot itself.
                if (mode != 1)
                {
                    // cooldown 1 steps along x and cooldown 2 along y. Any other value leaves dx
                    // and dy at 0, so every ring is marked around the start cell.
                    int dx = 0;
                    int dy = 0;
                    if (ship.cooldown == 1)
                    {
                        dx = 1;
                    }
                    if (ship.cooldown == 2)
                    {
                        dy = 1;
                    }
                    int i = 0;
                    // Example: phase 3 and cooldown 1 from (2, 5) mark around (2, 5), (3, 5) and
                    // (4, 5).
                    while (i < ship.phase)
                    {
                        // Marks the ring around each of the phase cells from the start, stepping
                        // along x when cooldown is 1 and along y when it is 2.
                        markAdjacentCells(ship.startX + (dx * i), ship.startY + (dy * i));
                        i++;
                    }
                    // Recounted because the rings overlap and may cover cells that were already
                    // marked.
                    remainingCells = countRemainingCells();
                }
                // Listeners are told after the counts and marks are updated, so they see the board
                // as it stands after the shot.
                Iterator it = listeners.iterator();
                while (it.hasNext())
                {
                    Connection listener = (Connection)it.next();
                    listener.onShipSunk(x, y, ship);
                }
            }
            else
            {
                if (mode != 1)
                {
                    // Each newly marked diagonal takes one off the open count. Example: with 40
                    // open and 3 new marks, 37 remain.
                    int before = remainingCells;
                    int marked = 0;
                    if (Ship.MAX_RANGE != 2)
                    {
                        // mark the free diagonal neighbours of the hit cell
                        Cell neighbour;
                        int nx = cell.x - 1;
                        int ny = cell.y - 1;
                        // cellAt cannot return null here, because the bounds are checked first.
                        if (nx >= 0 && ny >= 0)
                        {
                            neighbour = cellAt(nx, ny);
                            if (!neighbour.hasFlag(4) && !neighbour.hasFlag(8))
                            {
                                neighbour.addFlag(4);
                                marked = 0 + 1;
                            }
                            
                        }
                        nx = cell.x - 1;
                        ny = cell.y + 1;
                        if (nx >= 0 && ny < height)
                        {
                        	neighbour = cellAt(nx, ny);
                            if (!neighbour.hasFlag(4) && !neighbour.hasFlag(8))
                            {
                                neighbour.addFlag(4);
                                marked = marked + 1;
                            }
                        }
                        nx = cell.x + 1;
                        ny = cell.y - 1;
                        if (nx < width && ny >= 0)
                        {
                            neighbour = cellAt(nx, ny);
                            if (!neighbour.hasFlag(4) && !neighbour.hasFlag(8))
                            {
                                neighbour.addFlag(4);
                                marked = marked + 1;
                            }
                            
                        }
                        nx = cell.x + 1;
                        ny = cell.y + 1;
                        if (nx < width && ny < height)
                        {
                            neighbour = cellAt(nx, ny);
                            if (!neighbour.hasFlag(4) && !neighbour.hasFlag(8))
                            {
                                neighbour.addFlag(4);
                                marked = marked + 1;
                            }
                            
                        }
                    }
                    // Cells already marked or fired at are left alone, so they are never
                    // subtracted twice.
                    remainingCells = before - marked;
                }
                Iterator it = listeners.iterator();
                while (it.hasNext())
                {
                    Connection listener = (Connection)it.next();
                    listener.onShipHit(x, y, ship);
                }
            }
            // Both accepted branches return true here and so skip the miss notifications below.
            result = true;
            return result;
        }
        
    }
    // Reached on an empty cell, and also when the ship's handlePlacement refuses the hit.
    Iterator it = listeners.iterator();
    while (it.hasNext())
    {
        Connection listener = (Connection)it.next();
        listener.onMiss(x, y);
    }

    return result;
}

/**
 * Returns the live array indexed by ship.phase, so a caller that writes to it changes the board's
 * counts.
 */
@Override
public final int[] getShipCounts() {
	return shipCountByType;
}

@Override
public final boolean allShipsSunk() {
	// Also true on an empty board and if the count has gone negative.
	return aliveShips <= 0;
}

private void setName(String name)
{
    this.name = name;
    // Ownership comes only from the name: "myfield" is owner 1, anything else is owner 2. A null
    // name throws.
    ownerId = (name.equals("myfield")) ? 1 : 2;
}

@Override
public final int getOwner() {
	return ownerId;
}

private int countRemainingCells() {
	int mask = 8;
	// Mode 2 counts only cells not fired at (flag 8); every other mode also leaves out marked
	// cells (flag 4).
	if (mode != 2) {
		mask = 12;
	}

	int count = 0;

	for (int i = 0; i < width; i++) {
		for (int j = 0; j < height; j++) {
			// Example: in mode 0 a cell with state 4 or 8 is not counted, while one with state 2
			// is. In mode 2 the state-4 cell is counted too.
			if ((cells[i][j].getState() & mask) == 0) {
				count++;
			}
		}
	}

	return count;
}

/**
 * Returns every top-left corner where a sizeX by sizeY block has none of state bits 0 to 4 set.
 * When Ship.MAX_RANGE is 1 the block's 3x3 surroundings must also hold no ship.
 */
@Override
public final List findPlacements(Placement p)
{
    List result = new ArrayList();
    // The corner bounds keep the block on the board. Example: width 10 and sizeX 4 give corners x
    // 0 to 6. A block wider or taller than the board gives an empty list.
    int maxX = width - p.sizeX + 1;
    int maxY = height - p.sizeY + 1;
    for (int x = 0; x < maxX; x++)
    {
        for (int y = 0; y < maxY; y++)
        {
            int dx = 0;
            // Walks the block column by column. break scan abandons this corner at the first
            // blocked cell, and reaching dx == sizeX means every column passed.
            scan:
            while (true)
            {
                if (dx >= p.sizeX)
                {
                    // Only p's sizes are read. Each result pairs the found corner with those
                    // sizes.
                    result.add(new Placement(x, y, p.sizeX, p.sizeY));
                    break;
                }
                for (int dy = 0; dy < p.sizeY; dy++)
                {
                    int cx = x + dx;
                    int cy = y + dy;
                    // '\37' is octal 31, the low five state bits.
                    if ((cells[cx][cy].getState() & '\37') != 0)
                    {
                        break scan;
                    }
                    if (Ship.MAX_RANGE == 1)
                    {
                        // the surrounding cells must not hold a ship either
                        int fromX = cx - 1;
                        // The neighbourhood is clipped at the edges. Example: cell (0, 4) on a
                        // board 10 high scans x 0 to 1 and y 3 to 5.
                        if (fromX < 0) {
                            fromX = 0;
                        }
                        // cx and cy are bumped in place here, but both are rebuilt from dx and dy
                        // on the next pass, so the scan is unaffected.
                        cx++;
                        int toX = cx >= width ? width - 1 : cx;
                        int fromY = cy - 1;
                        if (fromY < 0) {
                            fromY = 0;
                        }
                        cy++;
                        if (cy >= height) {
                            cy = height - 1;
                        }
                        for (; fromX <= toX; fromX++) {
                            for (int ny = fromY; ny <= cy; ny++) {
                                if (cells[fromX][ny].hasShip()) {
                                    break scan;
                                }
                            }
                        }
                    }
                }
                dx++;
            }
        }
    }
    return result;
}


/**
 * Ignores any object whose type is not "field". A JSONException is printed and stops the load
 * part-way, which can leave the board half loaded.
 */
@Override
public final void loadFromJson(JSONObject json)
{
    try
    {
        if (json.has("type") && json.getString("type").equals("field"))
        {
            // The JSON name replaces this board's name and so its ownerId, which every loaded ship
            // and weapon is stamped with below.
            setName(json.getString("name"));
            JSONArray shipsJson = json.getJSONArray("ships");
            ships.clear();
            aliveShips = 0;
            
            int i = 0;
            while (i < Ship.DEFAULT_HEALTH)
            {
            	shipCountByType[i] = 0;
                i++;
            }
            i = 0;
            while (i < shipsJson.length())
            {
                JSONObject shipJson = shipsJson.getJSONObject(i);
                Ship ship = ShipFactory.getInstance().createFromJson(shipJson);
                // Rejecting a bad phase here keeps the shipCountByType updates below in range.
                if (ship == null || ship.phase < 0 || ship.phase >= shipCountByType.length)
                {
                    throw new JSONException("Invalid ship at index " + i);
                }
                ships.add(ship);
                ship.variant = ownerId;
                i++;
            }
            
            // The array must hold at least width*height ints. A shorter one makes getInt throw and
            // leaves the grid partly replaced.
            JSONArray jsonArray = json.getJSONArray("cells");
            i = 0;
            while (i < width)
            {
                // Cells are stored x-major, so the cell at (i, j) is at index i*height+j. Example:
                // with height 10, (2, 3) is at 23.
                int rowStart = i * height;
                int j = 0;
                while (j < height)
                {
                    // Each cell is rebuilt from its stored state alone. The ship links are
                    // restored in the next pass.
                    Cell cell = new Cell(i, j);
                    int state = jsonArray.getInt(rowStart + j);
                    cell.setState(state);
                    cells[i][j] = cell;
                    j++;
                }
                
                i++;
            }
            
            Iterator it = ships.iterator();
            while (it.hasNext())
            {
                Ship ship = (Ship)it.next();
                int shipX = ship.startX;
                int shipY = ship.startY;
                int dx = 0;
                if (ship.cooldown == 1)
                {
                	dx = 1;
                }
                
                int dy = 0;
                if (ship.cooldown == 2)
                {
                	dy = 1;
                }
                
                // Run before any cell is linked, so an out-of-bounds ship throws before any array
                // access goes past the grid.
                checkShipCells(shipX, shipY, dx, dy, ship.getLength());
                int k = 0;
                while (k < ship.getLength())
                {
                    // Example: a length-3 ship at (4, 1) with cooldown 2 is linked to (4, 1), (4,
                    // 2) and (4, 3).
                    Cell cell = cells[k * dx + shipX][k * dy + shipY];
                    cell.setShip(ship);
                    k++;
                }
                
                // Only ships that are not yet sunk add to the counts.
                if (!ship.isDamaged())
                {
                    shipCountByType[ship.phase]++;
                    aliveShips++;
                }              
            }
            
            // Weapons are replaced only when the JSON has "weap". Otherwise the existing weapon
            // list is kept.
            if (json.has("weap"))
            {
            	weapons.clear();
                jsonArray = json.getJSONArray("weap");
                i = 0;
                while (i < jsonArray.length())
                {
                    JSONObject weaponJson = jsonArray.getJSONObject(i);
                    Ship weapon = ShipFactory.getInstance().createFromJson(weaponJson);
                    // A weapon the factory returns as null is skipped, whereas a null ship aborts
                    // the load.
                    if (weapon != null)
                    {
                        weapon.variant = ownerId;
                        if ((weapon.getLayer() & Ship.DEFAULT_PRIORITY) > 0)
                        {
                            if (!isInBounds(weapon.startX, weapon.startY))
                            {
                                throw new JSONException("Weapon outside the field: " + weapon.startX + "," + weapon.startY);
                            }
                            // A weapon on this layer is replaced by whatever ship already sits in
                            // its start cell, which can be null.
                            weapon = cells[weapon.startX][weapon.startY].getShip();
                        } else if ((weapon.getLayer() & Ship.ALT_PRIORITY) > 0) {
                        	int weaponX = weapon.startX;
                            int weaponY = weapon.startY;
                            // A weapon with a negative start is still listed but is linked to no
                            // cell.
                            if (weaponX >= 0 && weaponY >= 0)
                            {
                                int dx = 0;
                                int dy = 0;
                                if (weapon.cooldown == 1)
                                {
                                    dx = 1;
                                }
                                
                                if (weapon.cooldown == 2)
                                {
                                	dy = 1;
                                }
                                // Owner 2's size-6 weapons are neither bounds-checked nor linked
                                // to cells.
                                if (ownerId != 2 || weapon.getSize() != 6)
                                {
                                    checkShipCells(weaponX, weaponY, dx, dy, weapon.getLength());
                                }
                                int k = 0;
                                while (k < weapon.getLength())
                                {
                                    if (ownerId != 2 || weapon.getSize() != 6)
                                    {
                                        Cell cell = cells[weaponX + (k * dx)][weaponY + (k * dy)];
                                        cell.setShip(weapon);
                                    }
                                    k++;
                                }
                            }
                           
                        }
                        // A null from the start-cell lookup is left out of the weapon list.
                        if (weapon != null)
                        {
                            weapons.add(weapon);
                        }
                    }
                    i++;
                }
            }
            if (json.has("cm"))
            {
                flags = json.getInt("cm");
            }
            if (json.has("var"))
            {
                variant = json.getInt("var");
            }
            // Rebuilt from the loaded states under the current mode, which loading does not
            // change.
            remainingCells = countRemainingCells();
            // The observer is called only after every part has loaded, so a failed load skips it.
            FieldObserver observer = NoOpFieldObserver.getInstance();
            int owner = ownerId;
            observer.onFieldChanged(this);
        }
        
    } catch (JSONException e)
    {
        e.printStackTrace();
    }
}

/**
 * Throws for a run whose start is off the board or whose last cell reaches width or height, while
 * a zero or negative length passes. Example: x 8, dx 1 and length 3 end at 10, which throws on
 * width 10.
 */
private void checkShipCells(int x, int y, int dx, int dy, int length) throws JSONException
{
    if (length <= 0)
    {
        return;
    }
    // Computed as long so a large length cannot overflow int. Only the far end is checked against
    // the upper bounds; the start is checked by isInBounds.
    long endX = x + (long) (length - 1) * dx;
    long endY = y + (long) (length - 1) * dy;
    if (!isInBounds(x, y) || endX >= width || endY >= height)
    {
        throw new JSONException("Ship outside the field: " + x + "," + y);
    }
}

/**
 * Returns null if serialising fails. Only weapons whose variant matches this owner are written,
 * and only the low five bits of each cell.
 */
@Override
public final JSONObject toJson()
{
	JSONObject json = null;
    try
    {
         json = new JSONObject();
        
        json.put("type", "field");
        json.put("name", name);
        
        JSONArray shipsJson = new JSONArray();
        Iterator shipIt = ships.iterator();
        while (shipIt.hasNext())
        {
            Ship ship = (Ship)shipIt.next();
            JSONObject shipJson = ship.toJson();
            shipsJson.put(shipJson);
        }
        json.put("ships", shipsJson);
        
        JSONArray weapJsonArray = new JSONArray();
        Iterator weaponIt = this.weapons.iterator();
        while (weaponIt.hasNext())
        {
        	Ship ship = (Ship)weaponIt.next();
            // Loading sets variant to ownerId, so a weapon whose variant differs from this board's
            // owner is left out.
            int shipOwner = ship.variant;
            int owner = ownerId;
            if (shipOwner == owner)
            {
                JSONObject shipJson = ship.toJson();
                weapJsonArray.put(shipJson);
            }
        }
 
        json.put("weap", weapJsonArray);
        // Cells are written x-major, the same order in which loadFromJson reads them back.
        JSONArray cellJsonArray = new JSONArray();
        int i = 0;
        while (i < width)
        {
            int j = 0;
            while (j < height)
            {
                Cell cell = cells[i][j];
                int cellState = cell.getState() & 31;
                cellJsonArray.put(cellState);
                j++;
            }
            i++;
        }
        json.put("cells", cellJsonArray);
        json.put("cm", flags);
        json.put("var", variant);
       
    } catch (JSONException e)
    {
    	json = null;
        e.printStackTrace();
    }
    return json;
}

@Override
public final int getRemainingCells() {
	return remainingCells;
}

/**
 * Compares cell states only; a board with smaller dimensions than this one throws an index error.
 */
@Override
public boolean equals(Object obj) {
	if (obj instanceof BattleFieldBase) {
		BattleFieldBase board = (BattleFieldBase) obj;
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				if (cells[i][j].getState() != board.cells[i][j].getState()) {
					return false;
				}
			}
		}
		return true;
	}

	return false;
}

/**
 * Copies ships and remaps every cell and weapon onto the clones, so no references to the source
 * board remain. A weapon that is also a ship shares that ship's clone.
 */
@Override
public final void copyFrom(Board board) {
    // A Board that isn't a BattleFieldBase makes the cast throw ClassCastException. flags, variant
    // and mode are not copied.
    BattleFieldBase that = (BattleFieldBase) board;
    setName(that.name);
    // Runs before anything is copied, and every loop uses this board's width and height, so a
    // smaller source board throws an index error.
    reset();
    Map copies = new HashMap();
    try {
	    ships.clear();
	    Iterator it = that.ships.iterator();
	    while (it.hasNext()) {
	        Ship original = (Ship) it.next();
	        Ship clone = original.copy();
	        ships.add(clone);
	        if (!clone.isDamaged()) {
	            shipCountByType[clone.phase]++;
	            aliveShips++;
	        }
	        // Keyed by the source ship, so the cell pass below can swap each cell's source ship
	        // for its clone.
	        copies.put(original, clone);
	    }
    
	    it = that.weapons.iterator();
	    while (it.hasNext()) {
	        Ship original = (Ship) it.next();
	        Ship clone = (Ship) copies.get(original);
	        if (clone == null) {
	            clone = original.copy();
	            copies.put(original, clone);
	        }
	
	        weapons.add(clone);
	    }
	
	    int x = 0;
	    while (x < width){
	        int y = 0;
	        while (y < height) {
	            cells[x][y] = that.cells[x][y].copy();
	            Ship ship = cells[x][y].getShip();
	            if (ship != null) {
	                // A cell whose ship is in neither source list maps to null and loses its ship
	                // link.
	                cells[x][y].setShip((Ship) copies.get(ship));
	            }
	
	            y++;
	        }
	        x++;
	    }
	
	    // If a copy fails part-way, the exception is swallowed and the board keeps whatever was
	    // copied so far.
	    remainingCells = countRemainingCells();
    } catch (CloneNotSupportedException e) {
    	// no-op
    }
}

@Override
public final boolean matchesCells(Board board) {
	// Unlike equals, this accepts any Board and reads it through cellAt over this board's width
	// and height.
	for (int x = 0; x < width; x++) {
		for (int y = 0; y < height; y++) {
			if (board.cellAt(x, y).getState() != cells[x][y].getState()) {
				return false;
			}
		}
	}
	return true;
}


// a participant already registered as a listener is not added twice
@Override
public final void addParticipant(Connection participant) {
	if (!listeners.contains(participant)) {
		listeners.add(participant);
	}
}

@Override
public final Cell getCell(int x, int y) {
	return cellAt(x, y);
}

@Override
public final List getActiveShips() {
	// Builds a new list on each call, holding the ships not yet isDamaged in list order.
	// Round.getFinalPoints counts its size.
	List result = new ArrayList();
	for (Iterator it = ships.iterator(); it.hasNext();) {
		Ship ship = (Ship) it.next();
		if (!ship.isDamaged()) {
			result.add(ship);
		}
	}
	return result;
}

// ships still afloat, by length
@Override
public final int[] getCells() {
	return shipCountByType;
}

/**
 * Returns the same live weapon list as getWeapons.
 */
@Override
public final List getItems() {
	return weapons;
}

@Override
public final int getShipCount() {
	return aliveShips;
}

@Override
public final int getVariant() {
	return variant;
}

@Override
public final boolean isGameOver() {
	return allShipsSunk();
}

/**
 * Shares setMode's rule that -1 changes nothing.
 */
@Override
public final void setDisplayMode(int newMode) {
	setMode(newMode);
}

/**
 * Same as loadFromJson, including its silence on objects whose type isn't "field".
 */
@Override
public final void fromJson(JSONObject json) {
	loadFromJson(json);
}
}
