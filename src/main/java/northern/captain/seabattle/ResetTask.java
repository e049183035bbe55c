/*
 * Runnable that HandlerCallbacks.clear posts; it calls stop on a newly created HelpDialog.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.androlib.ui.HelpDialog;

final class ResetTask implements Runnable {
    final HandlerCallbacks hand;

    ResetTask(HandlerCallbacks paramPrompt) {
        hand = paramPrompt;
    }

    @Override
    public final void run() {
        (new HelpDialog())
                .stop();
    }
}
