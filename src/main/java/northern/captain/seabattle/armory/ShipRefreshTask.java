/*
 * Idle tick run by the menu's idle timer; it requests a render and shakes the player card's table.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.AssetPaths;

final class ShipRefreshTask implements Runnable {
   final MainMenuScreen owner;

   ShipRefreshTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // This runs only while the card exists and the menu is the active screen, and only then is
      // the timer re-armed; after dispose or a screen change the ticks stop.
      if (this.owner.playerCard != null && GameBase.getInstance().getScreens().getActive() == this.owner) {
         AssetPaths.Distances.requestRender();
         this.owner.playerCard.getTable().a(this.owner.shipMover.create(0.0F));
         this.owner.scheduleIdle();
      }

   }
}
