/*
 * Forwards stage touch events to whichever BoardTool is game.touchHandler at that moment,
 * truncating float coordinates to int. The handler is read on each event, so a tool swapped in
 * during one gesture receives the next event.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;

final class BoardTouchListener extends h {
    final GameScreen game;

    BoardTouchListener(GameScreen gameScreen) {
        super();
        this.game = gameScreen;
    }

    // Pointer went down.
    @Override
    public final boolean a(f event, float x, float y, int pointer, int button) {
        // The down result decides whether drag and release events reach this listener afterwards,
        // which is why the tools return true from onDrag.
        return this.game.touchHandler.onDrag((int) x, (int) y);
    }

    // Pointer was released.
    @Override
    public final void b(f event, float x, float y, int pointer, int button) {
        this.game.touchHandler.onRelease((int) x, (int) y);
    }

    // Pointer is being dragged.
    @Override
    public final void a(f event, float x, float y, int pointer) {
        this.game.touchHandler.onPress((int) x, (int) y);
    }
}
