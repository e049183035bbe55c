/*
 * Second step of the coin path: it leaves with command 15, then runs CoinResetTask only after the
 * screen's fade-out.
 */
package northern.captain.seabattle.rival;

final class CoinHideTask implements Runnable {
    final CoinClickListener parent;

    CoinHideTask(CoinClickListener coinClickListener) {
        this.parent = coinClickListener;
    }

    @Override
    public final void run() {
        this.parent.screen.navigator.leaveScreen(15);
        this.parent.screen.runWithFadeOut(new CoinResetTask(this));
    }
}
