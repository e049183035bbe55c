/*
 * Bound to the profile flag button; a() calls showStats, which opens a ChooseFleetDialog on the
 * flags atlas, and beforeClick always returns true.
 */
package northern.captain.seabattle.armory;

final class FlagListener 
            extends northern.captain.seabattle.actions.ButtonListener {

   final ProfileScreen dialog;
   
   FlagListener(ProfileScreen dialog) {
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
      dialog.showStats();
   }
   
}
