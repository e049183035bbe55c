/*
 * Runnable for QuitListener's fade-out; run() calls the static MainMenuScreen2.disposeMenuAtlas().
 */
package northern.captain.seabattle.armory;

final class QuitAction
            implements Runnable {

   final QuitListener listener;

   QuitAction(QuitListener listener) {
      this.listener = listener;
   }
   
   @Override
   public final void run() {
      MainMenuScreen2 screen = listener.screen;
      MainMenuScreen2.disposeMenuAtlas();
   }
   
}
