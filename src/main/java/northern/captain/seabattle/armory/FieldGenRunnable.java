/*
 * Passed to the ChooseUserDialog in startBattle's mode 3 branch. It resets the round, leaves
 * toward 6, then hides the screen and navigates there.
 */
package northern.captain.seabattle.armory;

final class FieldGenRunnable implements Runnable {
    final /* synthetic */ BattleScreen2 screen;

    FieldGenRunnable(final BattleScreen2 battleScreen2) {
        this.screen = battleScreen2;
    }

    @Override
    public void run() {
        this.screen.game.resetRound();
        this.screen.navigator.leaveScreen(6);
        this.screen.hideAndRun(new FieldGenDoneRunnable(this));
    }
}
