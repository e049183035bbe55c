/*
 * Posted by ActionDispatcher.delayAction; when the delay ends it hides the game through GameBase's
 * current instance.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.engine.actions.ThreadTask;

final class PopScreenTask extends ThreadTask {
    final ActionDispatcher owner;
    PopScreenTask(ActionDispatcher dispatcher) {
        super();
        owner = dispatcher;
    }
    @Override
    public final void run() {
        GameBase.getInstance().onHide();
    }
}
