package northern.captain.seabattle.armory;

/**
 * Sends the "job" action once, if still active and a player is present.
 */
public final class JobRunnable implements Runnable {
    final /* synthetic */ BattleScreen screen;
    /**
     * Cleared after the first run, so later runs never send again.
     */
    public boolean active;

    protected JobRunnable(final BattleScreen battleScreen) {
        this.screen = battleScreen;
        this.active = true;
    }

    @Override
    public void run() {
        // Sends nothing when there is no primary view, but the runnable is still spent.
        if (this.active && screen.game.primaryView != null) {
            screen.sendAction("job");
        }
        this.active = false;
        // Clears the screen's pending warning only if it still points at this instance, leaving
        // any newer one in place.
        if (screen.suspendWarning == this) {
            screen.suspendWarning = null;
        }
    }
}
