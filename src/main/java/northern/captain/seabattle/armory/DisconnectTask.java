/*
 * Posted to PlatformBridge from resize; when run, it calls the menu's onDisconnect teardown.
 */
package northern.captain.seabattle.armory;

final class DisconnectTask implements Runnable {
   final MainMenuScreen owner;

   DisconnectTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.onDisconnect();
   }
}
