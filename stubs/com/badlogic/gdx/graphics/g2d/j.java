// Stand-in for libGDX's NinePatch (renamed build): region, split sizes and colour; draw is a no-op.
package com.badlogic.gdx.graphics.g2d;

public class j {
    public ak region;
    public int left, right, top, bottom;
    public final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);

    public j(ak region) { this(region, 0, 0, 0, 0); }

    public j(ak region, int left, int right, int top, int bottom) {
        // Stores the sizes only; libGDX cuts the region into nine patch regions here, and this
        // draw only counts a draw call instead of drawing.
        this.region = region; this.left = left; this.right = right; this.top = top; this.bottom = bottom;
    }

    public j(j other) {
        this(other.region, other.left, other.right, other.top, other.bottom);
        color.a(other.color);
    }

    /** setColor */
    public void a(com.badlogic.gdx.graphics.b c) { color.a(c); }

    /** draw */
    public void a(a_2 batch, float x, float y, float width, float height) { if (batch != null) batch.drawCalls++; }

    public float getTotalWidth() { return region == null ? left + right : region.regionWidth; }

    public float getTotalHeight() { return region == null ? top + bottom : region.regionHeight; }
}
