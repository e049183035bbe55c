/*
 * Button listener that toggles the owning FavoriteScreen using its active flag: finishHide when
 * active, show otherwise.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.actions.ButtonListener;

final class ChatToggleListener extends ButtonListener {
    final FavoriteScreen owner;

    ChatToggleListener(final FavoriteScreen owner) {
        this.owner = owner;
    }


    @Override
    public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
        if (this.owner.active) {
            this.owner.finishHide();
        } else {
            this.owner.show();
        }
    }

    @Override
    public final boolean isConsumingTouch() {
        return true;
    }
}
