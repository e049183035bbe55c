// Stand-in for libGDX's TextureRegion (renamed build): texture plus x, y, width, height and flips.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.q;

public class ak {
    protected q texture;
    protected int regionX, regionY, regionWidth, regionHeight;
    protected boolean flipX, flipY;

    public ak() {}

    public ak(q texture, int x, int y, int width, int height) {
        // Stores the pixel rectangle only; libGDX's TextureRegion also derives u/v texture
        // coordinates from it.
        this.texture = texture; regionX = x; regionY = y; regionWidth = width; regionHeight = height;
    }

    public ak(ak other) {
        texture = other.texture; regionX = other.regionX; regionY = other.regionY;
        regionWidth = other.regionWidth; regionHeight = other.regionHeight;
        flipX = other.flipX; flipY = other.flipY;
    }

    /** flip */
    public void a(boolean x, boolean y) { if (x) flipX = !flipX; if (y) flipY = !flipY; }

    /** getTexture */
    public q l() { return texture; }

    /** getRegionX */
    public int q() { return regionX; }

    /** getRegionY */
    public int r() { return regionY; }

    public int getRegionWidth() { return regionWidth; }

    public int getRegionHeight() { return regionHeight; }

    public boolean isFlipX() { return flipX; }

    public boolean isFlipY() { return flipY; }
}
