/*
 * Runs after the win screen fades out on the path without a top-list place, and navigates to
 * command 1.
 */
package northern.captain.seabattle.rival;

final class ContinueCancelTask implements Runnable {
    final ContinueClickListener parent;

    ContinueCancelTask(ContinueClickListener continueClickListener) {
        this.parent = continueClickListener;
    }

    @Override
    public final void run() {
        this.parent.screen.navigator.navigateTo(1);
    }
}
