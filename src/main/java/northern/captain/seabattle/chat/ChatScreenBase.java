/*
 * Abstract BaseWidget that also implements the game Listener. It requires an onShow hook and
 * always passes null to BaseWidget's constructor.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.game.Listener;

public abstract class ChatScreenBase
        extends BaseWidget
        implements Listener {

    public abstract void onShow();

    protected ChatScreenBase() {
        super(null);
    }
}
