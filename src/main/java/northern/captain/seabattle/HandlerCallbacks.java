/*
 * Dispatcher installed as Dispatcher.INSTANCE; flush and clear post a ReadyTask or ResetTask to
 * Globals.handler, so that handler must exist before either is called.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.androlib.ui.Globals;
import northern.captain.seabattle.screen.Dispatcher;

final class HandlerCallbacks extends Dispatcher {
    final ZentalioNC activity;

    HandlerCallbacks(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final void flush() {
        Globals.handler.post(new ReadyTask(this));
    }

    @Override
    public final void clear() {
        Globals.handler.post(new ResetTask(this));
    }
}
