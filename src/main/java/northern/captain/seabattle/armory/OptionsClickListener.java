/*
 * Animates the table it was given, then opens the options. a() first calls table.c() and attaches
 * a sequence built from ActionFactory and the a_2 helpers. The two moves cancel out: the table
 * shifts by the scaled -350 over 1.0 and back by the scaled +350 over 0.2, so it ends at its
 * starting place. The "options" event is logged and GameBase.showOptions is called only after the
 * action is attached.
 */
package northern.captain.seabattle.armory;

final class OptionsClickListener
              extends com.badlogic.gdx.f.a.c.g {
   
   final MainMenuScreen2 screen;
   final com.badlogic.gdx.f.a.b.v table;
   
   OptionsClickListener(MainMenuScreen2 screen, 
         com.badlogic.gdx.f.a.b.v table) {
      this.screen = screen;
      this.table = table;
   }

   @Override
   public final void a(final com.badlogic.gdx.f.a.f event, 
         final float x, 
         final float y) {
      table.c();
      table.a(
            northern.captain.seabattle.actions.ActionFactory.sequence(
                  com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(0.0F, 1.0F),
                        northern.captain.seabattle.actions.ActionFactory.moveByInterpolated(0.0F, northern.captain.seabattle.ui.AssetPaths.Distances.scale(-350.0F),
                                                        1.0F, com.badlogic.gdx.math.d.v)
                        ),
                        com.badlogic.gdx.f.a.a.a_2.a(0.8F),
                        northern.captain.seabattle.actions.ActionFactory.moveBy(0.0F, northern.captain.seabattle.ui.AssetPaths.Distances.scale(350.0F), 0.2F),
                        com.badlogic.gdx.f.a.a.a_2.b(1.0F, 0.6F)
                        )
            );
      northern.captain.core.log.LoggerProvider.getInstance().getLogger().logEvent("options");
      northern.captain.seabattle.GameBase.getInstance().showOptions();
   }
   
}
