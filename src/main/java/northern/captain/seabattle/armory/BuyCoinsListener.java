/*
 * Listener for the coins plus button on ProfileScreen; a() calls onBack, so the screen leaves with
 * code 15, and beforeClick always returns true.
 */
package northern.captain.seabattle.armory;

final class BuyCoinsListener
           extends northern.captain.seabattle.actions.ButtonListener {

   final ProfileScreen dialog;
  
   BuyCoinsListener(ProfileScreen dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public final boolean beforeClick() {
      return true;
   }

   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      dialog.onBack();

   }

}
