/*
 * Runnable posted from onPrepareOptionsMenu that asks GameBase to open the game menu.
 */
package northern.captain.seabattle;

final class RefreshTask implements Runnable {
    final ZentalioNC activity;

    RefreshTask(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final void run() {
        GameBase.getInstance().openMenu();
    }
}
