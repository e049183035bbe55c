// Stand-in for libGDX's Sprite (renamed build): position, size, origin, scale, rotation and colour kept; draw is a no-op.
package com.badlogic.gdx.graphics.g2d;

public class ab extends ak {
    /**
     * No vertices are built here, so both draw methods only bump the batch's draw count, while
     * libGDX's Sprite sends its quad to the batch and the alpha variant also tints it.
     */
    protected float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
    protected final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    public boolean rotated90;

    public ab() {}

    public ab(ak region) {
        super(region);
        width = Math.abs(region.regionWidth);
        height = Math.abs(region.regionHeight);
        originX = width / 2;
        originY = height / 2;
    }

    public ab(ab s) {
        super(s);
        x = s.x; y = s.y; width = s.width; height = s.height; originX = s.originX; originY = s.originY;
        rotation = s.rotation; scaleX = s.scaleX; scaleY = s.scaleY; rotated90 = s.rotated90;
        color.a(s.color);
    }

    /** getRotation */
    public float a() { return rotation; }

    /** setOriginCenter */
    public void b() { originX = width / 2; originY = height / 2; }

    public float c() { return x; }

    public float d() { return y; }

    public float e() { return width; }

    public float f() { return height; }

    public float g() { return originX; }

    public float h() { return originY; }

    public float i() { return scaleX; }

    public float j() { return scaleY; }

    /** getColor (live) */
    public com.badlogic.gdx.graphics.b k() { return color; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    /** setPosition */
    public void b(float x, float y) { this.x = x; this.y = y; }

    /** setX */
    public void a(float x) { this.x = x; }

    /** setY */
    public void b(float y) { this.y = y; }

    /** setSize */
    public void a(float w, float h) { width = w; height = h; }

    /** setBounds */
    public void a(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }

    /** setOrigin */
    public void d(float ox, float oy) { originX = ox; originY = oy; }

    /** setScale */
    public void e(float sx, float sy) { scaleX = sx; scaleY = sy; }

    /** setRotation */
    public void c(float degrees) { rotation = degrees; }

    /** translate */
    public void c(float dx, float dy) { x += dx; y += dy; }

    /** setColor */
    public void a(com.badlogic.gdx.graphics.b c) { color.a(c); }

    /** setColor(r, g, b, a) */
    public void b(float r, float g, float b, float a) { color.a(r, g, b, a); }

    /** rotate90(clockwise): turns the texture coordinates only, the size stays. */
    public void a(boolean clockwise) { rotated90 = !rotated90; }

    /** draw */
    public void a(a_2 batch) { if (batch != null) batch.drawCalls++; }

    /** draw with alpha modulation */
    public void a(a_2 batch, float alpha) { if (batch != null) batch.drawCalls++; }
}
