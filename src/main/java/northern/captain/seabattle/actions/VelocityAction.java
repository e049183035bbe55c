/*
 * Moves two values by a fixed delta: d() snapshots a.k() and a.l(), and b() writes start plus
 * delta times completedPercent through a.a.
 */
package northern.captain.seabattle.actions;

public class VelocityAction extends com.badlogic.gdx.f.a.a.n {
    private float startX, startY;
    private float deltaX, deltaY;

    @Override
    protected final void d() {
        startX = a.k();
        startY = a.l();
    }

    @Override
    protected final void b( float completedPercent) {
        a.a(startX + deltaX * completedPercent, startY + deltaY * completedPercent);
    }

    /**
     * Starting from (100, 20) with setDelta(10, -4), a completedPercent of 0.5 writes (105, 18).
     */
    public final void setDelta(float newX, float newY) {
        deltaX = newX;
        deltaY = newY;
    }
}
