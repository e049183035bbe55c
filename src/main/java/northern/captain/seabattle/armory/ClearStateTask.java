/*
 * Navigates the menu to id 7 once the fade-out started by retryLogin has run.
 */
package northern.captain.seabattle.armory;

final class ClearStateTask implements Runnable {
   final MainMenuScreen owner;

   ClearStateTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.navigator.navigateTo(7);
   }
}
