/*
 * Runnable whose run() takes the listener from the GameContext singleton and calls its
 * showLeaderboards().
 */
package northern.captain.seabattle.armory;

final class CrownTask 
         implements Runnable {
   
   final CrownClickListener listener;
   
   CrownTask(CrownClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      northern.captain.seabattle.listener.GameContext.getInstance().getListener().showLeaderboards();
   }

}
