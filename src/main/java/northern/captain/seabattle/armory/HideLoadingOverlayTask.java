/*
 * Runs after the fade-out in NetworkEventListener's new-user branch and navigates the
 * BattleScreen2 owner to id 13.
 */
package northern.captain.seabattle.armory;

final class HideLoadingOverlayTask implements Runnable {
   final NetworkEventListener owner;

   HideLoadingOverlayTask(NetworkEventListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.owner.navigator.navigateTo(13);
   }
}
