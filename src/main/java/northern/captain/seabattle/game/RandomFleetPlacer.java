/*
 * Fills a GameField with randomly placed ships. isReady works out how many ships of each size are
 * still missing, which is the damage table minus the ships already on the field. It then places
 * them from the largest size down, drawing random cells and orientations until the field accepts
 * each ship. The field must be bound through the constructor or bindRules before isReady is
 * called.
 */
package northern.captain.seabattle.game;

import java.util.List;
import java.util.Random;

import northern.captain.seabattle.game.model.GameField;
import northern.captain.seabattle.scores.Ship;
import northern.captain.seabattle.scores.ShipFactory;

public final class RandomFleetPlacer implements FleetPlacer {
   private GameField field;
   public Random random;
   private int[] shipCounts;

   public RandomFleetPlacer() {
      // Indexed by ship size, so valid sizes run from 0 to Ship.DEFAULT_HEALTH - 1.
      this.shipCounts = new int[Ship.DEFAULT_HEALTH];
      this.random = new Random(System.currentTimeMillis());
   }

   public RandomFleetPlacer(GameField field) {
      this.shipCounts = new int[Ship.DEFAULT_HEALTH];
      this.field = field;
      this.random = new Random(System.currentTimeMillis());
   }

   @Override
   public final void bindRules(GameField field) {
      this.field = field;
   }

   @Override
   public final boolean isReady() {
      // The counts are cleared first so that repeated calls start from the damage table again
      // instead of adding to the previous run.
      for(int i = 0; i < this.shipCounts.length; ++i) {
         this.shipCounts[i] = 0;
      }

      Ship.copyDamageTable(this.shipCounts);
      // ships already on the field are not placed again
      for(Ship placed : (List<Ship>) this.field.getShips()) {
         --this.shipCounts[placed.getPhase()];
      }

      int width = this.field.getWidth();
      int height = this.field.getHeight();

      // Walks sizes downward from the largest to Ship.MIN_RANGE; each size is placed until its
      // missing count reaches zero.
      for(int size = Ship.DEFAULT_HEALTH - 1; size >= Ship.MIN_RANGE; --size) {
         while(this.shipCounts[size] > 0) {
            Ship ship = ShipFactory.getInstance().createShip(size, this.random.nextBoolean() ? 1 : 2);

            // try random cells until the ship fits, flipping longer ships when it does not
            while(true) {
               int x = this.random.nextInt(width);
               int y = this.random.nextInt(height);
               if(!this.field.placeShip(ship, x, y)) {
                  // A size-1 ship skips the second orientation and simply draws another cell.
                  if(size == 1) {
                     continue;
                  }

                  // Flips the orientation value between 1 and 2 and retries the same cell. There
                  // is no limit on attempts, so the loop runs until some cell accepts the ship.
                  ship.resetTurns(ship.getCooldown() == 1 ? 2 : 1);
                  if(!this.field.placeShip(ship, x, y)) {
                     continue;
                  }
               }

               --this.shipCounts[size];
               break;
            }
         }
      }

      return false;
   }
}
