/*
 * Drives a.e with two values: d() snapshots a.t() and a.u(), and b() adds the setSpeed value times
 * completedPercent to each.
 */
package northern.captain.seabattle.actions;

public class FollowAction extends com.badlogic.gdx.f.a.a.n {
    private float startX, startY;
    private float deltaX, deltaY;

    @Override
    protected final void d() {
        startX = a.t();
        startY = a.u();
    }

    @Override
    protected final void b( float completedPercent) {
        a.e(startX + deltaX * completedPercent, startY + deltaY * completedPercent);
    }

    /**
     * Both deltas get the same value, so speed 10 at 0.3 adds 3 to each; until this is called,
     * both deltas are 0.
     */
    public final void setSpeed(float speed) {
        deltaX = speed;
        deltaY = speed;
    }
}
