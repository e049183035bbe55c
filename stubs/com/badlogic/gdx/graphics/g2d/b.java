// Stand-in for libGDX's BitmapFont (renamed build): text bounds from the text length and a fixed glyph size times scale; draws nothing.
package com.badlogic.gdx.graphics.g2d;

public class b {
    /** Glyph advance as a share of the size (monospaced approximation). */
    public static final float GLYPH_WIDTH = 0.6f;

    protected float size;
    protected float scaleX = 1, scaleY = 1;
    protected final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    protected ak region;

    public b() { this(15); }

    public b(float size) {
        this.size = size;
        region = new ak(new com.badlogic.gdx.graphics.q("font", 256, 256), 0, 0, 256, 256);
    }

    /** setColor */
    public void a(com.badlogic.gdx.graphics.b c) { color.a(c); }

    public com.badlogic.gdx.graphics.b getColor() { return color; }

    /** setScale */
    public void a(float scale) { scaleX = scale; scaleY = scale; }

    public float getScaleX() { return scaleX; }

    /** getBounds: width from the longest line, height from the line count. */
    public f a(String text) {
        if (text == null) text = "";
        String[] lines = text.split("\n", -1);
        int longest = 0;
        for (String l : lines) longest = Math.max(longest, l.length());
        return new f(longest * size * GLYPH_WIDTH * scaleX, capHeight() + (lines.length - 1) * f());
    }

    /** draw */
    public f a(a_2 batch, CharSequence text, float x, float y) {
        // Only counts a draw call and returns the estimated bounds; libGDX's BitmapFont renders
        // the glyphs through the batch.
        if (batch != null) batch.drawCalls++;
        return a(text == null ? "" : text.toString());
    }

    /** getRegion */
    public ak d() { return region; }

    /** getLineHeight */
    public float f() { return size * scaleY; }

    public float capHeight() { return size * 0.7f * scaleY; }

    public float getSize() { return size; }
}
