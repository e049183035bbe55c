/*
 * Touch listener for BattleScreen. It accepts every pointer-down so the release arrives, calls
 * notifyRemaining on release, and ignores drags.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;

final class ScreenTouchListener extends h {
    final BattleScreen board;

    ScreenTouchListener(BattleScreen battleScreen) {
        super();
        this.board = battleScreen;
    }

    // Pointer went down.
    @Override
    public final boolean a(f event, float x, float y, int pointer, int button) {
        return true;
    }

    // Pointer was released.
    @Override
    public final void b(f event, float x, float y, int pointer, int button) {
        this.board.notifyRemaining();
    }

    // Pointer is being dragged.
    @Override
    public final void a(f event, float x, float y, int pointer) {
    }
}
