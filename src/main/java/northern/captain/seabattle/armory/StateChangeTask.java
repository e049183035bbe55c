/*
 * Runnable that BattleScreen.endGame passes to runWithFadeIn. When run, it navigates to the stored
 * target state, 10 or 11.
 */
package northern.captain.seabattle.armory;

final class StateChangeTask implements Runnable {
    final BattleScreen screen;
    final int state;

    StateChangeTask(BattleScreen battleScreen, int targetState) {
        this.screen = battleScreen;
        this.state = targetState;
    }

    @Override
    public final void run() {
        this.screen.navigator.navigateTo(this.state);
    }
}
