/*
 * Last step of the star path: it sets turnFlags to 128, clears the selected ship, prepares the
 * next game through advanceFlow, navigates to 2 and pushes 72 into the history.
 */
package northern.captain.seabattle.rival;

final class StarResetTask implements Runnable {
    final StarHideTask parent;

    StarResetTask(StarHideTask starHideTask) {
        this.parent = starHideTask;
    }

    @Override
    public final void run() {
        this.parent.parent.screen.gameState.turnFlags = 128;
        this.parent.parent.screen.gameState.selectedShip = null;
        this.parent.parent.screen.advanceFlow();
        this.parent.parent.screen.navigator.navigateTo(2);
        this.parent.parent.screen.navigator.pushHistory(72);
    }
}
