/*
 * Input listener that forwards touch events to its ActionSequence. The first handler passes
 * event.e() to handleTap and returns true; the second passes event.e() and the coordinates to
 * handleTouch.
 */
package northern.captain.core;

final class InputAdapter1 extends com.badlogic.gdx.f.a.h {

    final ActionSequence owner;

    InputAdapter1(ActionSequence sequence) {
        this.owner = sequence;
    }

    @Override
    public final boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int buttonCode) {
        owner.handleTap(event.e());
        return true;
    }

    @Override
    public final void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int buttonCode) {
        owner.handleTouch(event.e(), x, y);
    }
}
