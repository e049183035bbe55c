package app.chat;

import app.zentalio.aefeature.AeFeatureDialog;
import northern.captain.seabattle.chat.ChatWindow;

/**
 * Chat window that only closes when open and otherwise shows the "noChat" notice
 */
public final class ChatDialog extends ChatWindow {

    public ChatDialog(String s) {
        super(s);
    }

    @Override
    protected final void onChatButtonClicked() {
        if (open) {
            finishHide();
        } else {
            AeFeatureDialog.create("noChat");
        }
    }
}
