/*
 * Runs after the coins fade-out and navigates the owning screen's navigator to screen 15.
 */
package northern.captain.seabattle.armory;

final class CoinsChargeRunnable implements Runnable {
    final CoinsBuyAction action;

    CoinsChargeRunnable(CoinsBuyAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.navigator.navigateTo(15);
    }
}
