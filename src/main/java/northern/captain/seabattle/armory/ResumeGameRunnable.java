/*
 * Runs after the resume fade-out and navigates to screen 2.
 */
package northern.captain.seabattle.armory;

final class ResumeGameRunnable implements Runnable {
    final ResumeGameAction action;

    ResumeGameRunnable(ResumeGameAction action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.screen.navigator.navigateTo(2);
    }
}
