/*
 * Button listener that does nothing while the owning FavoriteScreen has no callback. Otherwise it
 * first closes the screen with finishHide when active is set, then asks the callback to hide.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.actions.ButtonListener;

final class ChatSendListener extends ButtonListener {
    final FavoriteScreen owner;

    ChatSendListener(final FavoriteScreen owner) {
        this.owner = owner;
    }


    @Override
    public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
        if (this.owner.callback != null) {
            if (this.owner.active) {
                this.owner.finishHide();
            }
            this.owner.callback.hide();
        }
    }

    @Override
    public final boolean isConsumingTouch() {
        return true;
    }
}
