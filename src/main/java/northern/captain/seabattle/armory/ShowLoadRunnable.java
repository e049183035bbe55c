/*
 * Used by startBattle's default branch after the roster begins; once the screen is hidden, it
 * navigates to destination 5.
 */
package northern.captain.seabattle.armory;

final class ShowLoadRunnable implements Runnable {
    final /* synthetic */ BattleScreen2 screen;

    ShowLoadRunnable(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void run() {
        this.screen.navigator.navigateTo(5);
    }
}
