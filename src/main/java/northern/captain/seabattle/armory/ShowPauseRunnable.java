/*
 * Completion callback of the board editor; it calls refreshFavorite to push the current fleet into
 * the favorites panel.
 */
package northern.captain.seabattle.armory;

final class ShowPauseRunnable implements Runnable {
    final /* synthetic */ BattleScreen2 screen;

    ShowPauseRunnable(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void run() {
        screen.refreshFavorite();
    }
}
