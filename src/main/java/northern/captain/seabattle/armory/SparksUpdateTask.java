/*
 * Starts both sparks effects; selectPlayer posts it 1200 ms after a coin change. The null checks
 * on the regions skip each start once dispose has cleared them.
 */
package northern.captain.seabattle.armory;

final class SparksUpdateTask implements Runnable {
   final MainMenuScreen owner;

   SparksUpdateTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      if (this.owner.backgroundRegion != null) {
         this.owner.sparksEffect.start();
      }

      if (this.owner.sparkRegion != null) {
         this.owner.sparksEffect2.start();
      }

   }
}
