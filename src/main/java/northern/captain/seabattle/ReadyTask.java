/*
 * Runnable that HandlerCallbacks.flush posts; it calls start on a newly created HelpDialog.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.androlib.ui.HelpDialog;

final class ReadyTask implements Runnable {
    final HandlerCallbacks callbacks;

    ReadyTask(HandlerCallbacks hand) {
        callbacks = hand;
    }

    @Override
    public final void run() {
        (new HelpDialog())
                .start();
    }
}
