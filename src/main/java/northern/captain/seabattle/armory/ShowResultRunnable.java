/*
 * Navigates to 16 and then reports a failure. If the DataException carries data, that data is
 * dispatched with 1 and the roster owner's factory. Otherwise, the stored message text is shown
 * with 1 through MessageDispatcher.showMessage.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.game.DataException;

final class ShowResultRunnable implements Runnable {
    final /* synthetic */ BattleScreen screen;
    final /* synthetic */ DataException data;
    final /* synthetic */ String message;

    ShowResultRunnable(final BattleScreen battleScreen, final DataException dataException, final String s1) {
        this.screen = battleScreen;
        this.data = dataException;
        this.message = s1;
    }

    @Override
    public void run() {
        screen.navigator.navigateTo(16);
        if (this.data.data != null) {
            MessageDispatcher.dispatch(1, screen.game.shipRoster.getOwner().getFactory(), this.data.data);
        } else {
            MessageDispatcher.showMessage(1, this.message, true);
        }
    }
}
