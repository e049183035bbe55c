/*
 * Runnable bound to one setup screen: when run, it logs "cancel" and calls updateOnlineState(true)
 * on that screen.
 */
package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;

/**
 * The hot-seat opponent chooser was closed without a choice: the setup screen stays, and it is
 * told that the player is editing again.
 */
final class ChooserCancelHandler implements Runnable {
    final BattleScreen2 screen;

    ChooserCancelHandler(final BattleScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        LoggerProvider.getInstance().getLogger().log("cancel");
        this.screen.updateOnlineState(true);
    }
}
