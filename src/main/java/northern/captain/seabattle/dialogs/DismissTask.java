package northern.captain.seabattle.dialogs;

/**
 * Deferred callback that releases the user picker; dismiss attaches it to run after the closing
 * spin animation.
 */
final class DismissTask implements Runnable {
    final ChooseUserDialog owner;

    DismissTask(ChooseUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.release();
    }
}
