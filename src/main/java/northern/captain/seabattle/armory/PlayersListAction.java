/*
 * Click handler for the players-list table. It calls c() on the table and attaches a three-step
 * sequence. It then logs "playersList" and hands PlayersListRunnable to com.badlogic.gdx.g.a.a(),
 * through which screen.openProfile() is reached.
 */
package northern.captain.seabattle.armory;

import com.badlogic.gdx.f.a.a.a_2;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ActionFactory;

final class PlayersListAction extends com.badlogic.gdx.f.a.c.g {
    final MainMenuScreen screen;
    final com.badlogic.gdx.f.a.b.v table;

    PlayersListAction(MainMenuScreen screen, com.badlogic.gdx.f.a.b.v table) {
        this.screen = screen;
        this.table = table;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        table.c();
        table.a(ActionFactory.sequence(a_2.b(0, 0.5f),
                a_2.a(2.0f),
                a_2.b(1.0f, 0.5f)));
        LoggerProvider.getInstance().getLogger().logEvent("playersList");
        com.badlogic.gdx.g.a.a(new PlayersListRunnable(this));
    }
}
