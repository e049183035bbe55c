/*
 * Adds nothing to WaveAction: the scale goes unchanged to its constructor.
 */
package northern.captain.seabattle.actions;

/** The wave step under the name some screens use: swells and settles at the given scale. */
public final class ScaleAction extends WaveAction {

    public ScaleAction(float scale) {
        super(scale);
    }
}
