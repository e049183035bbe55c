/*
 * PlatformBridge registered first thing in onCreate; each post call wraps the given runnable in a
 * new RunnableController and returns that as the ScreenController.
 */
package northern.captain.seabattle;

import northern.captain.core.PlatformBridge;
import northern.captain.core.ScreenController;
import northern.captain.seabattle.engine.actions.RunnableController;

final class FutureFactory extends PlatformBridge {
    final ZentalioNC activity;

    FutureFactory(ZentalioNC besea) {
        super();
        activity = besea;
    }

    @Override
    public final ScreenController post(Runnable runnable) {
        return new RunnableController(runnable);
    }
}
