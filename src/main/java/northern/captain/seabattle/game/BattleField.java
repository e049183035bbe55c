/*
 * Holds a fleet on a grid of cells and keeps the ships list, the per-phase counts in
 * shipCountByType and aliveShips in step with what the cells hold. placeShip only writes into a
 * free area, while placeShipUnchecked writes regardless and then shows any clash as flag 16
 * through markAround. removeShip undoes either: each cell goes back to any other ship lying there,
 * and the neighbour marks and flag 16 are recomputed. Pieces whose layer has ALT_PRIORITY also
 * enter the weapons list, where registerWeapon and unregisterWeapon keep flag 64 on their start
 * cell and tell the watcher. hasMarkedCells, getConflicts, isFinished and isReady all read flag
 * 16.
 */
package northern.captain.seabattle.game;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import northern.captain.seabattle.game.model.ActionBoard;
import northern.captain.seabattle.scores.Anchor;
import northern.captain.seabattle.scores.Cell;
import northern.captain.seabattle.scores.GameListener;
import northern.captain.seabattle.scores.PlaceableRegistry;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;
import northern.captain.seabattle.game.scores.FleetListener;
import northern.captain.seabattle.game.scores.ShipBoard;
import northern.captain.seabattle.game.scores.ShipWatcher;

public class BattleField extends PersistentBattleField implements GameBoard, ShipBoard, ActionBoard {
   /**
    * Scratch list reused by countShipsNear; each call clears it, so it only ever holds the ships
    * found by the last call.
    */
   private List neighbourShips = new ArrayList();
   /**
    * Set by setShipWatcher or setListener; while it is null, weapon changes are not reported.
    */
   protected ShipWatcher watcher = null;
   protected FleetListener fleetListener = null;
   /** index of the weapon picked in the list, -1 for none */
   protected int selection = -1;

   public BattleField(String name, FieldLayout layoutInfo) {
      super(name, layoutInfo);
   }

   /**
    * Checks the area first: on failure nothing changes and false is returned. On success each ship
    * cell also marks its neighbours through markAdjacentCells.
    */
   @Override
   public final boolean placeShip(Ship ship, int x, int y) {
      boolean result = false;

      // getCooldown gives the direction: 1 lays the ship along x, 2 along y, and the end cell is
      // the start plus len - 1 on that axis.
      int mode = ship.getCooldown();
      int len = ship.getLength();

      int finishX = x + (mode == 1?len - 1:0);
      int finishY = y + (mode == 2?len - 1:0);

      // Shifts the start back so the last cell lands on the final column, e.g. width 10, len 4,
      // mode 1, x 8: finishX is 11 and x becomes 8 - 2 = 6, covering 6..9. There is no clamp at 0
      // here, so a negative start goes to isAreaFree as given.
      if(finishX >= this.width) {
         x -= finishX - this.width + 1;
      }

      if(finishY >= this.height) {
         y -= finishY - this.height + 1;
      }

      if(this.isAreaFree(x, y, mode, len)) {
         for(int i = 0; i < len; ++i) {
            int currentX = x + (mode == 1?i:0);
            int currentY = y + (mode == 2?i:0);
            cells[currentX][currentY].setShip(ship);
            this.markAdjacentCells(currentX, currentY);
         }

         ship.setPosition(x, y);
         ships.add(ship);
         // shipCountByType is indexed by phase, and isComplete compares it with the fleet table.
         ++shipCountByType[ship.phase];
         ++aliveShips;
         // variant takes this board's ownerId; removeShip sets it back to 0.
         ship.variant = ownerId;
         result = true;
      }

      return result;
   }

   /**
    * Always lays the ship and returns true, even over other pieces, since a clash is only shown
    * afterwards as flag 16 by markAround.
    */
   @Override
   public boolean placeShipUnchecked(Ship ship, int x, int y) {

      int mode = ship.getCooldown();
      int len = ship.getLength();
      int layer = ship.getLayer();

      // Negative starts are clamped to 0 first and then the far end is pulled back inside, so the
      // ship fits the board whenever len is no more than the board side.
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
         cells[currentX][currentY].setShip(ship);
         // Neighbours are marked only for submerged ships, and never in mode 3.
         if(ship.isSubmerged() && this.getMode() != 3) {
            this.markAdjacentCells(currentX, currentY);
         }
      }

      // The layer bits decide the lists: DEFAULT_PRIORITY counts the piece as a fleet ship,
      // ALT_PRIORITY registers it as a weapon, and a piece with both bits goes into both.
      if((Ship.DEFAULT_PRIORITY & layer) > 0) {
         ships.add(ship);
         ++shipCountByType[ship.phase];
         ++aliveShips;
      }

      if((Ship.ALT_PRIORITY & layer) > 0) {
         this.registerWeapon(ship, x, y);
      }

      // With skipShip true, the ship's own cells are flagged as well when they carry flag 4 or 8.
      this.markAround(x, y, ship, true);
      return true;
   }

   /**
    * Walks a band one cell wider than the ship on every side: offsetX runs from -1 to len along
    * the ship and offsetY from -1 to 1 across it. For a mode 1 ship of length 3 at (2,5) it visits
    * x 1..5 and y 4..6, 15 cells, and skips any off the board. A cell gets flag 16 when it has
    * flag 2 and more than one distinct ship is near it, or, with skipShip, when it is one of the
    * ship's own cells and has flag 4 or 8. Every other visited cell has flag 16 cleared.
    */
   protected final void markAround(int x, int y, Ship ship, boolean skipShip) {
      int mode = ship.getCooldown();
      int len = ship.getLength();

      for(int offsetX = -1; offsetX <= len; ++offsetX) {
         for(int offsetY = -1; offsetY <= 1; ++offsetY) {
            int currentX = x + (mode == 1?offsetX:offsetY);
            int currentY = y + (mode == 2?offsetX:offsetY);
            if(currentX >= 0 && currentX < this.width && currentY >= 0 && currentY < this.height) {
               Cell cell = this.cells[currentX][currentY];
               if(cell.hasFlag(2) && this.countShipsNear(currentX, currentY, null) > 1
                  || offsetY == 0 && offsetX >= 0 && offsetX < len && skipShip && (cell.hasFlag(4) || cell.hasFlag(8))) {
                  cell.setFlag(16);
               } else {
                  cell.clearFlag(16);
               }
            }
         }
      }

   }

   /**
    * Direction follows getCooldown: 1 steps along x and any other value steps along y. Each cell
    * is handed to the ship that findOtherShipAt reports there, so an overlapping piece keeps its
    * cells.
    */
   @Override
   public void removeShip(Ship ship) {

      int startX = ship.startX;
      int startY = ship.startY;

      ship.variant = 0;

      int dirX;
      int dirY;
      if(ship.getCooldown() == 1) {
         dirX = 1;
         dirY = 0;
      } else {
         dirX = 0;
         dirY = 1;
      }

      if((ship.getLayer() & Ship.DEFAULT_PRIORITY) > 0) {
         ships.remove(ship);
         --shipCountByType[ship.phase];
         --aliveShips;
      }

      // GameListener pieces leave the weapons list through unregisterWeapon, which also tells the
      // watcher and may clear flag 64.
      if(ship instanceof GameListener) {
         this.unregisterWeapon(ship);
      }

      // In mode 3 no neighbour marks are restored or cleared.
      int musthide = this.getMode() != 3 ?1:0;

      Ship otherShip;
      Cell currentCell;
      int currentX;
      int currentY;
      for(int i = 0; i < ship.phase; ++i) {

         currentX = startX + i * dirX;
         currentY = startY + i * dirY;
         currentCell = this.cells[currentX][currentY];
         otherShip = this.findOtherShipAt(currentX, currentY, ship);
         currentCell.setShip(otherShip);

         if(musthide != 0) {
             // If a submerged ship still lies on the cell, its neighbours are marked again;
             // otherwise, when the removed ship was submerged and some ship is still near, the
             // cell keeps flag 4.
             if(otherShip != null && otherShip.isSubmerged()) {
                this.markAdjacentCells(currentX, currentY);
             } else if (Ship.MAX_RANGE != 2 && ship.isSubmerged() && this.countShipsNear(currentX, currentY, ship) > 0) {
                currentCell.setFlag(4);
             }
         }
      }

      // With skipShip false, flag 16 around the old place is recomputed only from the ship-count
      // test, so the ship's own former cells keep it only if they still sit in a clash.
      this.markAround(startX, startY, ship, false);
      // clear marks around the removed ship that no longer touch enough ships
      if(musthide != 0 && ship.isSubmerged()) {
         for(int i = 0; i < ship.phase; ++i) {
            currentX = startX + i * dirX;
            currentY = startY + i * dirY;

            for(int nearX = currentX - 1; nearX <= currentX + 1; ++nearX) {
               if(nearX >= 0 && nearX < this.width) {
                  for(int nearY = currentY - 1; nearY <= currentY + 1; ++nearY) {
                     if(nearY >= 0 && nearY < this.height) {
                        currentCell = this.cells[nearX][nearY];
                        // Flag 16 stays only while at least two ships are near, and flag 4 is
                        // dropped only from cells without flag 16 and with no ship near.
                        if(currentCell.hasFlag(16) && this.countShipsNear(nearX, nearY, null) <= 1) {
                           currentCell.clearFlag(16);
                        }

                        if(currentCell.hasFlag(4) && !currentCell.hasFlag(16) && this.countShipsNear(nearX, nearY, null) == 0) {
                           currentCell.clearFlag(4);
                        }
                     }
                  }
               }
            }
         }
      }

      // applyEffect runs last, once the cells, lists and marks no longer hold the ship.
      ship.applyEffect(this);
   }

   /**
    * Counts the distinct ships on flag 2 cells of the 3x3 block around (x,y), or of the cell alone
    * when Ship.MAX_RANGE is 2. A ship covering several cells of the block counts once because
    * duplicates are skipped, e.g. a length 3 ship crossing the block plus another ship in one
    * corner gives 2.
    */
   private int countShipsNear(int x, int y, Ship ship) {
      neighbourShips.clear();
      int after;
      if(Ship.MAX_RANGE == 2) {
         after = 0;
      } else {
         after = 1;
      }

      for(int offsetX = -after; offsetX <= after; ++offsetX) {
         int currentX = x + offsetX;
         if(currentX >= 0 && currentX < this.width) {
            for(int offsetY = -after; offsetY <= after; ++offsetY) {
               int currentY = y + offsetY;
               if(currentY >= 0 && currentY < this.height && this.cells[currentX][currentY].hasFlag(2)) {
                  List otherShips = this.findAllShipsAt(currentX, currentY, ship);
                  Iterator iterator = otherShips.iterator();

                  while(iterator.hasNext()) {
                     Ship otherShip = (Ship) iterator.next();
                     if(!neighbourShips.contains(otherShip)) {
                        neighbourShips.add(otherShip);
                     }
                  }
               }
            }
         }
      }

      return neighbourShips.size();
   }

   /**
    * Returns at the first cell with flag 16, so a board with no such cell is scanned in full.
    */
   @Override
   public final boolean hasMarkedCells() {
      boolean marked = false;
      for(int x = 0; x < this.width; ++x) {
         for(int y = 0; y < this.height; ++y) {
            if(this.cells[x][y].hasFlag(16)) {
               marked = true;
               return marked;
            }
         }
      }
      return marked;
   }

   /**
    * Needs no clash and a ships list whose size equals Ship.REPAIR_COST exactly.
    */
   @Override
   public final boolean isFinished() {
      return !this.hasMarkedCells() && this.ships.size() == Ship.REPAIR_COST;
   }

   /**
    * commit reaches this; every flag 2 cell on the board has its neighbours marked.
    */
   @Override
   public final void markAdjacentToHits() {
      for(int i = 0; i < this.width; ++i) {
         for(int j = 0; j < this.height; ++j) {
            if(this.cells[i][j].hasFlag(2)) {
               this.markAdjacentCells(i, j);
            }
         }
      }
   }

   @Override
   public final int countHitCells() {
      int cnt = 0;
      for(int x = 0; x < this.width; ++x) {
         for(int y = 0; y < this.height; ++y) {
            cnt = this.cells[x][y].isHit()?cnt + 1:cnt;
         }
      }

      return cnt;
   }

   @Override
   public final void setShipWatcher(ShipWatcher watcher) {
      this.watcher = watcher;
   }

   /**
    * Adds without a duplicate check; ShipCopyHook calls hasWeaponAt first. Negative coordinates
    * are stored but skip the flag 64 mark.
    */
   @Override
   public final void registerWeapon(Ship ship, int x, int y) {
      this.weapons.add(ship);
      ship.startX = x;
      ship.startY = y;
      ship.variant = ownerId;
      if(x >= 0 && y >= 0 && (ship.getLayer() & Ship.ALT_PRIORITY) > 0) {
         this.cells[x][y].setFlag(64);
      }

      if(this.watcher != null && ship instanceof GameListener) {
         this.watcher.onShipPlaced((GameListener) ship);
      }
   }

   /**
    * Flag 64 is cleared only when no remaining weapon starts on the same cell, so stacked weapons
    * keep the mark until the last one leaves.
    */
   @Override
   public final void unregisterWeapon(Ship ship) {
      this.weapons.remove(ship);
      if(this.watcher != null && ship instanceof GameListener) {
         this.watcher.onShipRemoved((GameListener) ship);
      }

      boolean shared = false;
      Iterator i = this.weapons.iterator();

      while(i.hasNext()) {
         Ship otherShip = (Ship) i.next();
         if(otherShip.startX == ship.startX && otherShip.startY == ship.startY) {
            shared = true;
            break;
         }
      }

      if(!shared && ship.startX >= 0 && ship.startY >= 0 && (ship.getLayer() & Ship.ALT_PRIORITY) > 0) {
         this.cells[ship.startX][ship.startY].clearFlag(64);
      }

   }

   /**
    * Matches on the start cell and getSize only; owner and direction are not compared.
    */
   @Override
   public final boolean hasWeaponAt(Ship ship, int x, int y) {
      boolean has = false;
      Iterator i = this.weapons.iterator();

      while(i.hasNext()) {
         Ship otherShip = (Ship) i.next();
         if(otherShip.startX == x && otherShip.startY == y && otherShip.getSize() == ship.getSize()) {
            has = true;
            break;
         }
      }

      return has;
   }

   /**
    * Drains weapons one by one through unregisterWeapon so the watcher hears each removal before
    * super.reset runs; a null entry stops the drain.
    */
   @Override
   public final void reset() {
      while(this.weapons.size() > 0) {
         Ship weapon = (Ship) this.weapons.get(0);
         if(weapon == null) {
            break;
         }

         this.unregisterWeapon(weapon);
      }

      super.reset();
   }

   /**
    * The mode is switched for the duration so removeShip and placeShipUnchecked see newMode, then
    * restored. Iterates a copy because removeShip changes the weapons list. Every weapon except
    * size 10 is removed and counted, and those of size 7 or delay 4 are replaced by a fresh
    * ShipFactory ship with the same phase and cooldown at the old start; e.g. weapons of size 10,
    * 7 and 3 (delay not 4) give a count of 2 with one replacement.
    */
   @Override
   public final int convertShips(int newMode) {
      int currentMode = this.getMode();
      this.setMode(newMode);
      ArrayList cloned = new ArrayList(this.getWeapons());
      int count = 0;
      Iterator i = cloned.iterator();

      while(i.hasNext()) {
         Ship weapon = (Ship) i.next();
         int size = weapon.getSize();
         if(size != 10) {
            this.removeShip(weapon);
            ++count;
            if(size == 7 || weapon.getDelay() == 4) {
               Ship clone = ShipFactory.getInstance().createShip(weapon.getPhase(), weapon.getCooldown());
               this.placeShipUnchecked(clone, weapon.startX, weapon.startY);
            }
         }
      }

      this.setMode(currentMode);
      return count;
   }

   // the whole piece lies on the board over cells that hold nothing and are not blocked
   @Override
   public final boolean canPlace(Ship ship, int x, int y) {
      int len = ship.getLength();
      int mode = ship.getCooldown();
      // Both ends must be in bounds; unlike placeShip, nothing is shifted back inside.
      if(!this.isInBounds(x, y) || !this.isInBounds(x + (mode == 1?len - 1:0), y + (mode == 2?len - 1:0))) {
         return false;
      }
      return this.isAreaFree(x, y, mode, len);
   }

   @Override
   public final boolean canPlaceShip(Ship ship, int x, int y) {
      return this.canPlace(ship, x, y);
   }

   // takes the ship off to give its place to another piece (FlexibleShip.canPlaceAt: the Dutchman)
   @Override
   public final void placeShip(Ship ship) {
      this.removeShip(ship);
   }

   @Override
   public final void fillShip(Ship ship, int x, int y) {
      this.placeShipUnchecked(ship, x, y);
   }

   // whether the ship can occupy its cells from (x, y)
   @Override
   public final boolean isOccupied(Ship ship, int x, int y) {
      return this.canPlace(ship, x, y);
   }

   /**
    * False when cellAt gives no cell, when the cell belongs to another ship, or when it lacks flag
    * 8.
    */
   @Override
   public final boolean isHit(Ship ship, int x, int y) {
      Cell cell = this.cellAt(x, y);
      return cell != null && cell.getShip() == ship && cell.hasFlag(8);
   }

   @Override
   public final int countShips() {
      return this.ships.size();
   }

   // number of cells having all the given flag bits
   @Override
   public final int getCellCode(int bitMask) {
      int count = 0;
      for(int x = 0; x < this.width; ++x) {
         for(int y = 0; y < this.height; ++y) {
            if(this.cells[x][y].hasFlag(bitMask)) {
               ++count;
            }
         }
      }
      return count;
   }

   /**
    * Only weapons that are GameListener instances are registered; others are skipped.
    */
   @Override
   public final void addPlaceableRegistry(PlaceableRegistry registry) {
      Iterator i = this.weapons.iterator();
      while(i.hasNext()) {
         Object weapon = i.next();
         if(weapon instanceof GameListener) {
            registry.register((GameListener) weapon);
         }
      }
   }

   // every ship of the fleet is on the board
   @Override
   public final boolean isComplete() {
      // Compares shipCountByType with the table from Ship.copyDamageTable for indices MIN_RANGE up
      // to DEFAULT_HEALTH - 1; lower indices are not checked, and one count off anywhere in that
      // range fails.
      int[] fleet = new int[Ship.DEFAULT_HEALTH];
      Ship.copyDamageTable(fleet);
      for(int i = Ship.MIN_RANGE; i < Ship.DEFAULT_HEALTH; ++i) {
         if(this.shipCountByType[i] != fleet[i]) {
            return false;
         }
      }
      return true;
   }

   @Override
   public final boolean isReady() {
      return this.isComplete() && !this.hasMarkedCells();
   }

   @Override
   public final void clearPlacements() {
      while(this.ships.size() > 0) {
         this.removeShip((Ship) this.ships.get(0));
      }
   }

   @Override
   public final void detachShip(Ship ship) {
      this.removeShip(ship);
   }

   // marks every cell where ships clash (flag 16)
   @Override
   public final void checkConflicts() {
      // Iterates a copy of the ships. markAround rewrites flag 16 on every cell it visits, so
      // where two bands overlap the later ship's test decides.
      Iterator i = new ArrayList(this.ships).iterator();
      while(i.hasNext()) {
         Ship ship = (Ship) i.next();
         this.markAround(ship.startX, ship.startY, ship, true);
      }
   }

   /**
    * Builds a new list of the flagged cells themselves, in column order.
    */
   @Override
   public final List getConflicts() {
      List result = new ArrayList();
      for(int x = 0; x < this.width; ++x) {
         for(int y = 0; y < this.height; ++y) {
            if(this.cells[x][y].hasFlag(16)) {
               result.add(this.cells[x][y]);
            }
         }
      }
      return result;
   }

   @Override
   public final boolean hasConflicts() {
      return this.hasMarkedCells();
   }

   @Override
   public final void clearMarks() {
      this.resetMarks();
   }

   // blocks the cells around every placed ship
   @Override
   public final void commit() {
      this.markAdjacentToHits();
   }

   @Override
   public final int countEmptyCells() {
      int count = 0;
      for(int x = 0; x < this.width; ++x) {
         for(int y = 0; y < this.height; ++y) {
            if(this.cells[x][y].isEmpty()) {
               ++count;
            }
         }
      }
      return count;
   }

   @Override
   public final int getEmptyCellCount() {
      return this.countEmptyCells();
   }

   /**
    * Returns the board's own array, so a change made by the caller changes the board's counts.
    */
   @Override
   public final int[] getPlacedCounts() {
      return this.shipCountByType;
   }

   @Override
   public final void setBoard(BattleField board) {
      this.copyFrom(board);
   }

   // a fleet listener that watches ships hears the weapons put on and taken off
   @Override
   public final void setListener(FleetListener listener) {
      this.fleetListener = listener;
      // Any other listener sets the watcher to null, so an earlier watcher stops hearing weapon
      // changes.
      this.setShipWatcher(listener instanceof ShipWatcher ? (ShipWatcher) listener : null);
   }

   /**
    * The item is cast to Ship, so a GameListener that is not a Ship throws ClassCastException.
    */
   @Override
   public final void remove(GameListener item) {
      this.removeShip((Ship) item);
   }

   @Override
   public final void setSelection(int index) {
      this.selection = index;
   }

   @Override
   public final void setState(int state) {
      this.setMode(state);
   }

   // a power-up over its area (the radar): the ship cells in it get flag 4, the mark that shows a
   // ship's place to the side firing at this board (FogDrawer)
   @Override
   public final void applyAction(Anchor action, int col, int row) {
      // Covers sizeX by sizeY cells from (col, row); positions for which cellAt gives no cell are
      // skipped.
      for (int x = col; x < col + action.sizeX; x++) {
         for (int y = row; y < row + action.sizeY; y++) {
            Cell cell = this.cellAt(x, y);
            if (cell != null && cell.hasFlag(2)) {
               cell.addFlag(4);
            }
         }
      }
   }
}
