package northern.captain.seabattle.armory;

import northern.captain.core.MessageDispatcher;

/**
 * Reports a shot timeout and skips the turn unless a message is already shown.
 */
public final class ShootTimeoutRunnable implements Runnable {
    final /* synthetic */ BattleScreen screen;

    protected ShootTimeoutRunnable(final BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public void run() {
        // Does nothing while another message is on screen, so the turn is not skipped at that
        // point.
        if (!screen.isMessageShown()) {
            MessageDispatcher.showMessage(0, "shootTimedOut", false);
            screen.game.shipRoster.skipTurn();
        }
    }
}
