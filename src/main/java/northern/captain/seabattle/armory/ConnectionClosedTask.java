/*
 * Runnable that, when run, sends its main menu's navigator to screen 7.
 */
package northern.captain.seabattle.armory;

/**
 * The wait for the rival is over: opens screen 7 to play.
 */
final class ConnectionClosedTask implements Runnable {
   final MainMenuScreen owner;

   ConnectionClosedTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.navigator.navigateTo(7);
   }
}
