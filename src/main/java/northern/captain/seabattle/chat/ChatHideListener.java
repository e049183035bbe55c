/*
 * Button listener that reports the touch as consumed and, on its three-argument a callback, makes
 * the owning FavoriteScreen run finishHide, with no other checks.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.actions.ButtonListener;

final class ChatHideListener extends ButtonListener {
    final FavoriteScreen owner;

    ChatHideListener(final FavoriteScreen owner) {
        this.owner = owner;
    }



    @Override
    public final boolean isConsumingTouch() {
        return true;
    }

    @Override
    public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
        this.owner.finishHide();
    }
}
