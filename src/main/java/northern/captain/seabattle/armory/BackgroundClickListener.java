/*
 * Handles a tap on the menu's portrait image. It logs an event, leaves the menu with id 13, and
 * fades out into BackgroundHideTask, which then navigates to id 13.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;

final class BackgroundClickListener extends com.badlogic.gdx.f.a.c.g {
   final MainMenuScreen owner;

   BackgroundClickListener(MainMenuScreen owner) {
      this.owner = owner;
   }

   @Override
   public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
      LoggerProvider.getInstance().getLogger().logEvent("profile.guse");
      this.owner.navigator.leaveScreen(13);
      this.owner.runWithFadeOut(new BackgroundHideTask(this));
      return true;
   }
}
