/*
 * Navigates to id 12 after retryLogin has shown a network error and faded out.
 */
package northern.captain.seabattle.armory;

final class ErrorDismissTask implements Runnable {
   final MainMenuScreen owner;

   ErrorDismissTask(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.navigator.navigateTo(12);
   }
}
