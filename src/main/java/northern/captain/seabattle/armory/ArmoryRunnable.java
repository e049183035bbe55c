/*
 * Runnable that ArmoryClickListener gives to hideAndRun. It reaches the screen through that
 * listener and navigates to destination 10.
 */
package northern.captain.seabattle.armory;

final class ArmoryRunnable implements Runnable {
    final /* synthetic */ ArmoryClickListener listener;

    ArmoryRunnable(final ArmoryClickListener armoryClickListener) {
        this.listener = armoryClickListener;
    }

    @Override
    public void run() {
        listener.screen.navigator.navigateTo(10);
    }
}
