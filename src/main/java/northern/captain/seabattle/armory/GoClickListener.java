/*
 * Listener on the go button. consumesTouch accepts a touch only when checkReady confirms a
 * complete fleet. clicked stops the menu controller started in layoutScreen before calling
 * startBattle.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.MenuController;
import northern.captain.seabattle.actions.ButtonListener;

final class GoClickListener extends ButtonListener {
    final /* synthetic */ BattleScreen2 screen;
    final /* synthetic */ MenuController menu;

    GoClickListener(final BattleScreen2 battleScreen2, final MenuController menuController) {
        super();
        this.screen = battleScreen2;
        this.menu = menuController;
    }

    @Override
    public void clicked(com.badlogic.gdx.f.a.f actor, float x, float y) {
        menu.stop();
        screen.startBattle();
    }

    @Override
    public boolean consumesTouch() {
        return screen.checkReady();
    }
}
