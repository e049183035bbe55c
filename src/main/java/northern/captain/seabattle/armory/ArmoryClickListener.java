/*
 * Listener for the armory button on BattleScreen2. consumesTouch logs "armory", calls
 * leaveScreen(10) on the navigator and always returns true. clicked hands an ArmoryRunnable to
 * hideAndRun, and that runnable then navigates to destination 10.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class ArmoryClickListener extends ButtonListener {
    final /* synthetic */ BattleScreen2 screen;

    ArmoryClickListener(final BattleScreen2 battleScreen2) {
        super();
        this.screen = battleScreen2;
    }

    @Override
    public void clicked(com.badlogic.gdx.f.a.f actor, float x, float y) {
        screen.hideAndRun(new ArmoryRunnable(this));
    }

    @Override
    public boolean consumesTouch() {
        LoggerProvider.getInstance().getLogger().log("armory");
        screen.navigator.leaveScreen(10);
        return true;
    }
}
