/*
 * Click handler for the share group built in MainMenuScreen2.resize(): it animates that group,
 * logs "share" and calls initialize() on ServiceHolder.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.a.a_2;
import northern.captain.core.log.LoggerProvider;
import northern.captain.core.holder.ServiceHolder;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ActionFactory;

final class ShareButtonListener extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen2 screen;
    final com.badlogic.gdx.f.a.b.v table;

    ShareButtonListener(MainMenuScreen2 screen, com.badlogic.gdx.f.a.b.v table) {
        this.screen = screen;
        this.table = table;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        table.c();
        // The sequence first combines a 0.8f step with a moveBy of scale(-350) over 0.8f using the
        // math.d.v interpolation. It then runs a 0.8f step and a moveBy of scale(350) over 0.2f,
        // so the two moves use mirrored distances.
        table.a(ActionFactory.sequence(a_2.b(
                a_2
                        .b(0, 0.8f),
                ActionFactory.moveBy(0,
                        AssetPaths.Distances.scale(-350), 0.8f, com.badlogic.gdx.math.d.v)),
                a_2.a(0.8f),
                ActionFactory.moveBy(0, AssetPaths.Distances.scale(350),
                        0.2f),
                a_2.b(1.0f, 0.6f)));
        // Logging and initialize() run in the same call that attaches the sequence.
        LoggerProvider.getInstance().getLogger().logEvent("share");
        ServiceHolder.getInstance().initialize();
    }
}
