/*
 * Base for every piece on a game board. Fleet ships, weapons and effects share its position,
 * length, orientation and owner fields, and add their own hit logic through the abstract methods.
 * Placement runs canPlaceAt, which asks the board, then placeAt hands the piece to the board call
 * that its getLayer bits select. Sprite, state and layer lookups all start from getSize, getFlags
 * and the two hit predicates, so overriding those changes drawing and placement together. copy and
 * copyFrom duplicate a piece, and copyDamageTable seeds the per-length counts of a new fleet.
 */
package northern.captain.seabattle.scores;

import org.json.JSONObject;

import northern.captain.seabattle.game.BattleField;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.game.GameBoard;

/**
 * One piece on a board: a ship of phase cells laid from (startX, startY) along x (cooldown 1)
 * or along y (cooldown 2), or a weapon subclass. variant holds the owner id of the board it is
 * on (0 when off the board).
 */
public abstract class Ship implements Cloneable {
	/** smallest ship length */
	public static final int MIN_RANGE = 1;
	/** ship lengths run below this; also the size of the per-length count tables */
	public static final int DEFAULT_HEALTH = 5;
	/** piece sizes (kinds) run below this: ships 1-4, weapons 6-10 */
	public static final int MAX_HEALTH = 11;
	/** ships in a full fleet */
	public static final int REPAIR_COST = 10;
	/** rules variant: 1 = ships may not touch, 2 = ships may touch (no marks around them) */
	public static final int MAX_RANGE = 1;
	/** layer bit of a fleet ship (the same bit marks a ship cell) */
	public static final int DEFAULT_PRIORITY = 2;
	/** layer bit of a weapon (the same bit marks a weapon cell) */
	public static final int ALT_PRIORITY = 64;
	public static final int NOHIT_SHIP = 1;
	public static final int NOHIT_EXTEND = 2;

	/** ships of each length in a full fleet */
	private static final int[] FLEET = { 0, 4, 3, 2, 1 };

	/**
	 * Both start at -1, off the board; setPosition, copyFrom and the board's placement write them.
	 */
	public int startX = -1;
	public int startY = -1;
	/** length in cells */
	public int phase;
	/** orientation: 1 along x, 2 along y */
	public int cooldown = 1;
	public int variant = 0;
	/** cursor cell while the piece is dragged */
	public int col;
	public int row;

	public static void copyDamageTable(int[] counts) {
		// Copies as many entries as both arrays hold: a 3-entry counts array gets {0, 4, 3}, and
		// entries past index 4 in a longer one keep their values. The lengths 4+3+2+1 add up to
		// REPAIR_COST, 10.
		for (int i = 0; i < FLEET.length && i < counts.length; i++) {
			counts[i] = FLEET[i];
		}
	}

	public abstract boolean handlePlacement(Board board, int x, int y);

	/** true once the piece is sunk */
	public abstract boolean isDamaged();

	/** whether the part is hit; -1 asks about any part */
	public abstract boolean isDestroyed(int partIndex);

	public abstract boolean occupies(int x, int y);

	public abstract void loadFromJson(JSONObject json);

	public abstract JSONObject toJson();

	public Ship copy() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy: the fields here are primitives and are copied, but
		// array or object fields of a subclass would be shared with the original. Ship is
		// Cloneable, so the declared exception does not come from this call.
		return (Ship) super.clone();
	}

	public void copyFrom(Ship other) {
		// col and row, the drag cursor, are not copied, so they keep this piece's own values.
		startX = other.startX;
		startY = other.startY;
		phase = other.phase;
		cooldown = other.cooldown;
		variant = other.variant;
	}

	public boolean canPlaceAt(Board2 board, int x, int y) {
		// canPlaceAt and isPlaceable do the same thing: both leave the decision, and any move of
		// the piece, to the board.
		return board.canPlace(this, x, y);
	}

	public boolean isPlaceable(Board2 board, int x, int y) {
		return board.canPlace(this, x, y);
	}

	/**
	 * places the piece when it fits there; one that took another's place in canPlaceAt (the
	 * Dutchman on a two-decker) goes where that one stood, and a weapon is laid as one
	 */
	public boolean placeAt(GameBoard board, int x, int y) {
		// Saved before the check because canPlaceAt may rewrite startX and startY; comparing with
		// these copies shows whether the board moved the piece.
		int fromX = startX;
		int fromY = startY;
		if (!canPlaceAt(board, x, y)) {
			return false;
		}
		if (startX != fromX || startY != fromY) {
			x = startX;
			y = startY;
		}
		// Only the ALT_PRIORITY bit picks the unchecked path, so SmokeScreen, whose layer is 64,
		// goes there, while a plain ship with layer 2 goes through placeShip.
		return (getLayer() & ALT_PRIORITY) != 0 ? board.placeShipUnchecked(this, x, y) : board.placeShip(this, x, y);
	}

	/** called by the board once the piece is taken off it */
	public void applyEffect(BattleField board) {
		// Puts the drag cursor back on the piece's start cell.
		col = startX;
		row = startY;
	}

	public final void setPosition(int x, int y) {
		startX = x;
		startY = y;
	}

	public final int getStartX() {
		return startX;
	}

	public final int getStartY() {
		return startY;
	}

	public int getLength() {
		return phase;
	}

	public final int getPhase() {
		return phase;
	}

	public final int getCooldown() {
		return cooldown;
	}

	public final int getOrientation() {
		return cooldown;
	}

	public final void setOrientation(int orientation) {
		cooldown = orientation;
	}

	/** turns the piece to the given orientation */
	public void resetTurns(int orientation) {
		cooldown = orientation;
	}

	/** the kind of piece: a ship's length, or a weapon code of 6 and up */
	public int getSize() {
		return phase;
	}

	public int getType() {
		return getSize();
	}

	/** row of the piece's hit-mark sprites (times 3 the shot sprite id): 1, the shot marks */
	public int getStatus() {
		return 1;
	}

	/** sprite index of a cell of this piece in the given cell state */
	public int getRange(int state) {
		// a mine (kind 6) has its own sprites, ids 12, 15, 18 by state
		if (getSize() == 6) return 12 + 3 * state;
		// Any other kind gets state plus 1, or plus 2 once sunk. A hit cell (state 2) of a ship
		// still afloat gives 3; of a sunk one, 4.
		return state + (isDamaged() ? 2 : 1);
	}

	/** 0 intact, 2 hit, 4 sunk */
	public int getState() {
		// Sunk is tested first, so a sunk ship reports 4 even though isDestroyed(-1) would also
		// hold.
		return isDamaged() ? 4 : (isDestroyed(-1) ? 2 : 0);
	}

	public final boolean isSunk() {
		return isDamaged();
	}

	/** cell flags a cell holding this piece gets */
	public int getFlags() {
		return DEFAULT_PRIORITY;
	}

	public int getLayer() {
		// The layer defaults to the cell flags, 2 for a plain ship; a subclass overrides either to
		// change placement and isSubmerged.
		return getFlags();
	}

	public int getFlagMask() {
		return 0;
	}

	public int getPriority() {
		return 0;
	}

	public boolean isFloating() {
		return false;
	}

	/** the weapon slot of the piece (0 mine ... 5 classic); -2 for a plain fleet ship */
	public int getDelay() {
		return -2;
	}

	/** fleet ships keep the cells around them blocked */
	public boolean isSubmerged() {
		// True for the default layer 2; SmokeScreen's layer 64 lacks that bit, so it gives false.
		return (getLayer() & DEFAULT_PRIORITY) != 0;
	}
}
