/*
 * Tap listener for one favorite slot. The five-argument a records the press time from
 * AssetPaths.currentTime before the base handling runs. The three-argument a selects this slot
 * only when less than 300 of those time units have passed. For example, a press at 1000 and a
 * release at 1250 give 250 and select; a release at 1400 gives 400 and does nothing.
 */
package northern.captain.seabattle.chat;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ButtonListener;

public final class ChatTapListener extends ButtonListener {
    final FavoriteScreen owner;

    /**
     * Fixed per listener at construction; it is the value passed to selectFavorite.
     */
    protected int index;
    /**
     * Zero until the first press; overwritten on each press, so only the latest press counts.
     */
    protected long pressTime;

    public ChatTapListener(final FavoriteScreen owner,
                           final int index) {
        this.owner = owner;
        this.index = index;
    }


    @Override
    public final boolean a(final com.badlogic.gdx.f.a.f event, final float x, final float y,
                             final int pointer, final int button) {
        this.pressTime = AssetPaths.currentTime();
        // Returns the base ButtonListener's answer, so adding the timestamp does not change how
        // the press is handled.
        return super.a(event, x, y, pointer, button);
    }


    @Override
    public final boolean isConsumingTouch() {
        return true;
    }

    @Override
    public final void a(final com.badlogic.gdx.f.a.f event,
                              final float x,
                              final float y) {
        // Выбираем только при коротком нажатии.
        final long diff = AssetPaths.currentTime() - this.pressTime;
        if (diff < 300) {
            this.owner.selectFavorite(this.index);
        }
    }
}
