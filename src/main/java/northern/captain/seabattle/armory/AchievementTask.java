/*
 * Runnable whose run() takes the listener from the GameContext singleton and calls its
 * showAchievements().
 */
package northern.captain.seabattle.armory;

final class AchievementTask 
         implements Runnable {
   
   final AchievementClickListener listener;
   
   AchievementTask(AchievementClickListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      northern.captain.seabattle.listener.GameContext.getInstance().getListener().showAchievements();
   }

}
