/*
 * Listener on the friends button. Touches are accepted only in roster modes 2 and 0, where
 * "friends" is logged and the screen's canShowFriends decides; every other mode returns false. A
 * click calls the screen's showFriends, which is empty in BattleScreen2.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class FriendsClickListener extends ButtonListener
{
    final /* synthetic */ BattleScreen2 screen;
    
    FriendsClickListener(final BattleScreen2 battleScreen2) {
        super();
        this.screen = battleScreen2;
    }
    
    @Override
    public void clicked(final com.badlogic.gdx.f.a.f f, final float n, final float n2) {
        this.screen.showFriends();
    }
    
    @Override
    public boolean consumesTouch() {
        final int p = this.screen.game.shipRoster.getMode();
        boolean b = false;
        if (p == 2 || p == 0) {
            LoggerProvider.getInstance().getLogger().log("friends");
            b = this.screen.canShowFriends();
        }
        return b;
    }
}
