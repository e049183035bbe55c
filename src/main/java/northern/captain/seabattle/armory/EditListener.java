package northern.captain.seabattle.armory;

final class EditListener 
            extends northern.captain.seabattle.actions.ButtonListener {
   
   final MainMenuScreen2 screen;
   
   EditListener(MainMenuScreen2 screen) {
      this.screen = screen;
   }
   
   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      screen.showHiscore();
   }

   /**
    * Shows the loading screen first, because showHiscore runs afterwards in the click handler.
    */
   @Override
   public final boolean beforeClick() {
      screen.showLoadingScreen();
      return true;
   }
   
}
