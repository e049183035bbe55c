/*
 * Declares the operations on numbered ship-placement slots (storing, removing and applying a
 * placement, closing, resetting, redrawing and sound) along with inherited JSON conversion; the
 * boolean methods report whether the request was accepted.
 */
package northern.captain.seabattle.fieldview;

import northern.captain.seabattle.game.model.GameField;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.scores.JsonSerializable;

public interface FieldOps extends JsonSerializable {
	public abstract boolean removeShip(int position);
	public abstract boolean fireAt(Board2 board, int position);
	public abstract boolean placeShip(GameField field, int position);
	public abstract void close();
	public abstract void reset();
	public abstract void refresh();
	public abstract void playSound();
}
