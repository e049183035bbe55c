/*
 * Runs after the fade-out in NetworkEventListener's existing-user branch and navigates the
 * BattleScreen2 owner to id 12.
 */
package northern.captain.seabattle.armory;

final class HideMessageTask implements Runnable {
   final NetworkEventListener owner;

   HideMessageTask(NetworkEventListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      owner.owner.navigator.navigateTo(12);
   }
}
