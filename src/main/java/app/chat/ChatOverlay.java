package app.chat;

import northern.captain.seabattle.chat.RivalScreen;

/**
 * Rival screen without changes to its base behaviour
 */
public final class ChatOverlay extends RivalScreen {

    /**
     * Passes the name straight to the base screen and adds nothing.
     */
    public ChatOverlay(String s) {
        super(s);
    }
}
