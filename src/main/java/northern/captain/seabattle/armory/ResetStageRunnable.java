/*
 * Run after the back-press hide. It calls leaveScreen(16) and then navigateTo(16) on the screen's
 * navigator, in that order.
 */
package northern.captain.seabattle.armory;

final class ResetStageRunnable implements Runnable {
    final /* synthetic */ BattleScreen2 screen;

    ResetStageRunnable(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void run() {
        this.screen.navigator.leaveScreen(16);
        this.screen.navigator.navigateTo(16);
    }
}
