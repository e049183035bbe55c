/*
 * Coins button handler: a tap logs "coins" and fades the screen out, after which
 * CoinsChargeRunnable opens screen 15.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class CoinsBuyAction extends ButtonListener {
    final MainMenuScreen screen;

    CoinsBuyAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean isEnabled() {
        // The button is enabled only when the player name validates, and in that case every query
        // also calls leaveScreen(15) before returning true.
        if (screen.validatePlayerName()) {
            screen.navigator.leaveScreen(15);
            return true;
        }
        return false;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("coins");
        screen.runWithFadeOut(new CoinsChargeRunnable(this));
    }
}
