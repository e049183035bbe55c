// Stand-in for libGDX's FrameBuffer (renamed build): a sized colour texture, binding is a no-op.
package com.badlogic.gdx.graphics.glutils;

public class d {
    /**
     * begin only records the current buffer here; libGDX's begin binds the framebuffer and sets
     * the GL viewport.
     */
    private static d bound;
    public final com.badlogic.gdx.graphics.l format;
    public final int width, height;
    private final com.badlogic.gdx.graphics.q texture;
    public boolean disposed;

    public d(com.badlogic.gdx.graphics.l format, int width, int height) {
        this.format = format; this.width = width; this.height = height;
        texture = new com.badlogic.gdx.graphics.q("framebuffer", width, height);
    }

    /** begin */
    public void a() { bound = this; }

    /** unbind */
    public static void b() { bound = null; }

    /** dispose */
    public void c() { disposed = true; if (bound == this) bound = null; }

    /** getColorBufferTexture */
    public com.badlogic.gdx.graphics.q d() { return texture; }
}
