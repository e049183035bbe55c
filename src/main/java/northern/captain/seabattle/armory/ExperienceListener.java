/*
 * Forwards a() to ProfileScreen.onExperience, which has an empty body in ProfileScreen itself;
 * beforeClick returns true with no other effect.
 */
package northern.captain.seabattle.armory;

final class ExperienceListener
          extends northern.captain.seabattle.actions.ButtonListener {

   final ProfileScreen dialog;
   
   ExperienceListener(ProfileScreen dialog) {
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
      dialog.onExperience();
   }

}
