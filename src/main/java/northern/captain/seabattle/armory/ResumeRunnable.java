/*
 * Final step after the generated opponent field arrives. It reaches the screen through both
 * callbacks and navigates to destination 5.
 */
package northern.captain.seabattle.armory;

final class ResumeRunnable implements Runnable {
    final /* synthetic */ BattleCallbackRunnable callback;

    ResumeRunnable(final BattleCallbackRunnable battleCallbackRunnable) {
        this.callback = battleCallbackRunnable;
    }

    @Override
    public void run() {
        this.callback.callback.screen.navigator.navigateTo(5);
    }
}
