/*
 * Button listener that reports the touch as consumed and forwards its three-argument a callback to
 * the ChatWindow's onChatButtonClicked. That method has an empty body in ChatWindow, so the click
 * does nothing unless a subclass overrides it.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.actions.ButtonListener;

final class ChatOpenListener extends ButtonListener {
    final ChatWindow owner;

    ChatOpenListener(final ChatWindow owner) {
        this.owner = owner;
    }


    @Override
    public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
        this.owner.onChatButtonClicked();
    }

    @Override
    public final boolean isConsumingTouch() {
        return true;
    }
}
