/*
 * Starts a game from the main menu: beforeClick calls hideLogoIfNeeded before returning true, and
 * a() calls startGame.
 */
package northern.captain.seabattle.armory;

final class SelectFleetListener 
            extends northern.captain.seabattle.actions.ButtonListener {
   
   final MainMenuScreen2 screen;
   
   SelectFleetListener(MainMenuScreen2 screen) {
      this.screen = screen;
   }
   
   @Override
   public final boolean beforeClick() {
      screen.hideLogoIfNeeded();
      return true;
   }

   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      screen.startGame();
   }

}
