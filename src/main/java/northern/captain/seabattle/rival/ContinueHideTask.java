/*
 * Runs after the fade-out on the top-list path and navigates to command 5, once screen 78 has had
 * its mode set.
 */
package northern.captain.seabattle.rival;

final class ContinueHideTask implements Runnable {
    final ContinueClickListener parent;

    ContinueHideTask(ContinueClickListener continueClickListener) {
        this.parent = continueClickListener;
    }

    @Override
    public final void run() {
        this.parent.screen.navigator.navigateTo(5);
    }
}
