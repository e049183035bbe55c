/*
 * Posted by the hiscore screen to the platform bridge; when run, it disconnects the remote stats,
 * sets the transition wave to zero and restores the captured state.
 */
package northern.captain.seabattle.armory;

final class ConnectFailureAction implements Runnable {
    final HiscoreScreen screen;

    ConnectFailureAction(HiscoreScreen hiscoreScreen) {
        this.screen = hiscoreScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.screen.remote.disconnect();
        this.screen.transitions.updateWave(0.0f);
        this.screen.transitions.restoreState();
    }
}
