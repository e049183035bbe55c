/*
 * Runs after the fade-out that BackgroundClickListener starts, and navigates the menu to id 13
 * through its navigator.
 */
package northern.captain.seabattle.armory;

final class BackgroundHideTask implements Runnable {
   final BackgroundClickListener owner;

   BackgroundHideTask(BackgroundClickListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.owner.navigator.navigateTo(13);
   }
}
