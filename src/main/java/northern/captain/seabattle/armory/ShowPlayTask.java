/*
 * Navigates the menu to id 7 after the fade-out that startGame begins.
 */
package northern.captain.seabattle.armory;

final class ShowPlayTask implements Runnable {
   final MainMenuScreen owner;

   ShowPlayTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.navigator.navigateTo(7);
   }
}
