/*
 * Last step of the coin path: it sets turnFlags to 128, clears the selected ship, prepares the
 * next game through advanceFlow, navigates to 15 and pushes 72 into the history.
 */
package northern.captain.seabattle.rival;

final class CoinResetTask implements Runnable {
    final CoinHideTask parent;

    CoinResetTask(CoinHideTask coinHideTask) {
        this.parent = coinHideTask;
    }

    @Override
    public final void run() {
        this.parent.parent.screen.gameState.turnFlags = 128;
        this.parent.parent.screen.gameState.selectedShip = null;
        this.parent.parent.screen.advanceFlow();
        this.parent.parent.screen.navigator.navigateTo(15);
        this.parent.parent.screen.navigator.pushHistory(72);
    }
}
