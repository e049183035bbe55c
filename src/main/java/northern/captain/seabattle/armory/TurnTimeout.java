/*
 * When run, it leaves BattleScreen for state 6 only if that screen is current, then uses
 * TurnTimeoutResume after the fade-out to navigate there.
 */
package northern.captain.seabattle.armory;

final class TurnTimeout implements Runnable {
    final BattleScreen screen;

    TurnTimeout(BattleScreen battleScreen) {
        this.screen = battleScreen;
    }

    @Override
    public final void run() {
        if (this.screen.navigator.getCurrent() == this.screen) {
            this.screen.navigator.leaveScreen(6);
            this.screen.runWithFadeOut(new TurnTimeoutResume(this));
        }
    }
}
