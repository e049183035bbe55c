/*
 * Menu listener whose a() makes the logo opaque, logs "quit", then hands a QuitAction to the
 * screen's runWithFadeOut; beforeClick always returns true.
 */
package northern.captain.seabattle.armory;

final class QuitListener
           extends northern.captain.seabattle.actions.ButtonListener {
   
   final MainMenuScreen2 screen;
   
   QuitListener(final MainMenuScreen2 screen) {
      this.screen = screen;
   }
   
   @Override
   public final boolean beforeClick() {
      return true;
   }
   
   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      screen.setLogoOpaque();
      northern.captain.core.log.LoggerProvider.getInstance().getLogger().logEvent("quit");
      screen.runWithFadeOut(new QuitAction(this));
   }

   
}
