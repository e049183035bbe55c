/*
 * Shared refresh step run after a fade-out. It rebuilds the rows for the current mode and source,
 * updates the main table, and restores the captured transition state with the wave set to 1.
 */
package northern.captain.seabattle.armory;

final class RefreshAction implements Runnable {
    final HiscoreScreen screen;

    RefreshAction(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.screen.refreshRows();
        this.screen.mainTable.i_();
        this.screen.mainTable.X();
        this.screen.hideScreenTable();
        this.screen.transitions.updateWave(1.0f);
        this.screen.transitions.restoreState();
    }
}
