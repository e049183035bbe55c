/*
 * Forwards a() to the main menu screen's showHelp(); beforeClick returns true with no other
 * effect.
 */
package northern.captain.seabattle.armory;

final class SaveListener
           extends northern.captain.seabattle.actions.ButtonListener {

   final MainMenuScreen2 screen;
   
   SaveListener(MainMenuScreen2 screen) {
      this.screen = screen;
   }
   
   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      screen.showHelp();
   }

   @Override
   public final boolean beforeClick() {
      return true;
   }
   
}
