/*
 * Forwards the press, release and drag callbacks to a ShipPlacementScreen, passing on only the x
 * and y positions. For the press it returns the screen's touchDown answer.
 */
package northern.captain.seabattle;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;

final class BoardInputListener extends h {
    final ShipPlacementScreen screen;

    BoardInputListener(ShipPlacementScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean a(f inputEvent, float x, float y, int pointer, int button) {
        return screen.touchDown(x, y);
    }

    @Override
    public final void b(f inputEvent, float x, float y, int pointer, int button) {
        screen.touchUp(x, y);
    }

    @Override
    public final void a(f inputEvent, float x, float y, int pointer) {
        screen.touchDragged(x, y);
    }
}
