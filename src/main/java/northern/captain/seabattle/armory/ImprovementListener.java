/*
 * Forwards a() to ProfileScreen.onImprove, which has an empty body in ProfileScreen itself;
 * beforeClick returns true with no other effect.
 */
package northern.captain.seabattle.armory;

final class ImprovementListener
         extends northern.captain.seabattle.actions.ButtonListener {
   
   final ProfileScreen dialog;
   
   ImprovementListener(ProfileScreen dialog) {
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
      dialog.onImprove();
   }

}
