/*
 * Field observer that copies owner 1's size 6 weapons from the session's first board onto any
 * other board that changes. install stores a new hook in the static instance field. The same Ship
 * objects are registered on both boards, and registerWeapon rewrites their start cell and variant.
 */
package northern.captain.seabattle.game;

import java.util.Iterator;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.scores.Board2;
import northern.captain.seabattle.game.Board;
import northern.captain.seabattle.scores.NoOpFieldObserver;
import northern.captain.seabattle.scores.Ship;

public final class ShipCopyHook extends NoOpFieldObserver {

	public static void install() {
		instance = new ShipCopyHook();
	}

	@Override
	public final void onFieldChanged(Board board) {
		// give this board the session field's size 6 weapons of owner 1 that it does not have yet
		if(board.getOwner() != 1) {
			GameBoard current = (GameBoard)board;
			Board main = GameBase.getInstance().getSession().shipRoster.getFirstBoard();
			if(main != null) {
				Iterator iterator = main.getWeapons().iterator();
				while(iterator.hasNext()) {
					Ship ship = (Ship)iterator.next();
					// hasWeaponAt matches on start cell and size, so repeated change events do not
					// add the same weapon twice.
					if(ship != null && ship.variant == 1 && ship.getSize() == 6 && !current.hasWeaponAt(ship, ship.startX, ship.startY)) {
						current.registerWeapon(ship, ship.startX, ship.startY);
						// registerWeapon sets variant to this board's owner id; this puts it back
						// to 1 so the ship is still owner 1's.
						ship.variant = 1;
					}
				}
			}
		}
	}
}
