/*
 * Board with lighter removal and unchecked placement than BattleField: cells change owner through
 * replaceShip, and the neighbour marking and flag 4 handling of the base class are left out.
 * Removed weapons leave the list directly and the watcher is told, but flag 64 on their start cell
 * is left as it is. Placement still counts the ship by its layer bits, registers weapons and runs
 * markAround like the base class.
 */
package northern.captain.seabattle.game;

import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.Ship;

public final class FastBattleField extends BattleField {
	
	public FastBattleField(String title, FieldLayout layout) {
		super(title, layout);
	}

	@Override
	public final void removeShip(Ship ship) {
		
		int startX = ship.startX;
		int startY = ship.startY;
		
		ship.variant = 0;
		
		int stepY;
		int stepX;
		
		if(ship.getCooldown() == 1) {
			stepX = 1;
			stepY = 0;
		} else {
			stepX = 0;
			stepY = 1;
		}
		
		if((ship.getLayer() & Ship.DEFAULT_PRIORITY) > 0) {
			this.ships.remove(ship);
			--shipCountByType[ship.phase];
			--aliveShips;
		}

		if(ship instanceof GameListener) {
			this.weapons.remove(ship);
			if(this.watcher != null) {
				watcher.onShipRemoved((GameListener)ship);
			}
		}
		
		// Each of the ship's phase cells goes to whatever other ship findOtherShipAt reports
		// there, so overlapping pieces keep their cells.
		for(int i = 0; i < ship.phase; ++i) {
			int x = i * stepX + startX;
			int y = i * stepY + startY;
			Cell cell = this.cells[x][y];
			Ship other = this.findOtherShipAt(x, y, ship);			
			cell.replaceShip(other);	
		}
		
		this.markAround(startX, startY, ship, false);		
		ship.applyEffect(this);
	}
	
	@Override
	public final boolean placeShipUnchecked(Ship ship, int x, int y) {	
		
		int mode = ship.getCooldown();
		int len = ship.getLength();
		int layer = ship.getLayer();
		
		if(x < 0) {
			x = 0;
		}
	
		if(y < 0) {
			y = 0;
		}
	
		int finishX = x + (mode == 1?len - 1:0);
		int finishY = y + (mode == 2?len - 1:0);
		
		if(finishX >= this.width) {
			x -= finishX - this.width + 1;
		}
	
		if(finishY >= this.height) {
			y -= finishY - this.height + 1;
		}
	
		ship.variant = ownerId;
		ship.setPosition(x, y);
	
		for(int i = 0; i < len; ++i) {
			int currentX = x + (mode == 1?i:0);
			int currentY = y + (mode == 2?i:0);
			// No neighbour marking for submerged ships here, in any mode.
			cells[currentX][currentY].replaceShip(ship);
		}
	
		if((Ship.DEFAULT_PRIORITY & layer) > 0) {
			ships.add(ship);
			++shipCountByType[ship.phase];
			++aliveShips;
		}
	
		if((Ship.ALT_PRIORITY & layer) > 0) {
			this.registerWeapon(ship, x, y);
		}
	
		this.markAround(x, y, ship, true);
		return true;
	}
}
