/*
 * scale sets the scale and the minimum size, offset sets only the shift, and a uses both at draw
 * time, so the two can be called in either order.
 */
package northern.captain.seabattle.actions;

/**
 * A screen background: an atlas region drawn at a scale (its minimum size grows with it) and
 * shifted by an offset in pixels. scale and offset return the builder so calls can chain.
 */
public final class ScalableImageBuilder extends com.badlogic.gdx.f.a.c.r {
    private float scale = 1f;
    private float offsetX, offsetY;

    public ScalableImageBuilder(com.badlogic.gdx.graphics.g2d.ak region) {
        super(region);
    }

    public final ScalableImageBuilder scale(float scale) {
        this.scale = scale;
        // The minimum size is the region size times scale; for example, a 64 by 32 region at 1.5
        // asks for 96 by 48.
        setMinWidth(h().getRegionWidth() * scale);
        setMinHeight(h().getRegionHeight() * scale);
        return this;
    }

    public final ScalableImageBuilder offset(float dx, float dy) {
        offsetX = dx;
        offsetY = dy;
        return this;
    }

    /** Draws the region at its scaled size from the given corner plus the offset. */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height) {
        // The width and height handed in are ignored, and the offset is added without being
        // scaled.
        super.a(batch, x + offsetX, y + offsetY, h().getRegionWidth() * scale, h().getRegionHeight() * scale);
    }
}
