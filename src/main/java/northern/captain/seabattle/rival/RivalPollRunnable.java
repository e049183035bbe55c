/*
 * Body of the polling timer task. Each run calls schedulePoll, which may re-arm this same task.
 */
package northern.captain.seabattle.rival;

final class RivalPollRunnable implements Runnable {
    final RivalChallengeBase screen;

    RivalPollRunnable(RivalChallengeBase screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.schedulePoll();
    }
}
