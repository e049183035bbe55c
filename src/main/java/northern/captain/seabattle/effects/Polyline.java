/*
 * Keeps a line width fixed at construction and an ordered list of x,y points. getPoints returns
 * the live list, so the caller sees, and can change, points added later.
 */
package northern.captain.seabattle.effects;

import java.util.ArrayList;
import java.util.List;

/** A path of points in screen pixels, drawn by an effect as a line of the given width. */
public final class Polyline {
    final float width;
    final List<int[]> points = new ArrayList<>();

    public Polyline(float width) {
        this.width = width;
    }

    /**
     * Each point is stored as a two-element array, {x, y}, in the order it was added.
     */
    public final void addPoint(int x, int y) {
        points.add(new int[] {x, y});
    }

    public final float getWidth() {
        return width;
    }

    public final List<int[]> getPoints() {
        return points;
    }
}
