/*
 * Runnable delayed by SystemUiListener that sets visibility flag 1 on the watched view again.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.androlib.ui.Globals;

final class RestoreUiTask implements Runnable {
    final SystemUiListener listener;

    RestoreUiTask(SystemUiListener sys) {
        listener = sys;
    }

    @Override
    public final void run() {
        // The offer flag is read when the task runs, not when it was posted.
        if (!Globals.game.isOfferEnabled())
            listener.view.setSystemUiVisibility(1);
    }
}
