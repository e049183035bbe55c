/*
 * Handles a click on the achievements control of the main menu by animating the given table,
 * logging an "achievement" event and posting an AchievementTask to run 800 ms later, which asks
 * the game listener to show achievements. The screen field is stored but not read by the click
 * handler.
 */
package northern.captain.seabattle.armory;

final class AchievementClickListener 
               extends com.badlogic.gdx.f.a.c.g {
   
   final MainMenuScreen2 screen;
   final com.badlogic.gdx.f.a.b.v table;
   
   AchievementClickListener(MainMenuScreen2 screen, 
         com.badlogic.gdx.f.a.b.v table) {
      this.screen = screen;
      this.table = table;
   }

   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      // Identical timing to the crown click: 0.8 s slide, 2 s hold, then back to full alpha.
      table.c();
      // The slide down by scale(-350) and the later move by scale(350) cancel out, so the table
      // ends where it started, and the return takes only 0.2 s.
      table.a(
            northern.captain.seabattle.actions.ActionFactory.sequence(
                  com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0.0F, 0.8F),
                        northern.captain.seabattle.actions.ActionFactory.moveByInterpolated(0.0F, northern.captain.seabattle.ui.AssetPaths.Distances.scale(-350.0F),
                                                        0.8F, com.badlogic.gdx.math.d.v)
                        ),
                        com.badlogic.gdx.f.a.a.a_2.a(2.0F),
                        northern.captain.seabattle.actions.ActionFactory.moveBy(0.0F, northern.captain.seabattle.ui.AssetPaths.Distances.scale(350.0F), 0.2F),
                        com.badlogic.gdx.f.a.a.a_2.b(1.0F, 1.0F)
                        )
            );
      // The event is logged at click time, not when the achievements appear.
      northern.captain.core.log.LoggerProvider.getInstance().getLogger().logEvent("achievement");
      // Waits 800 ms, the length of the slide, before achievements are shown.
      northern.captain.seabattle.ui.AssetPaths.Distances.postDelayed(new AchievementTask(this), 800L);
   }

}
