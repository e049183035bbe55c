// Stand-in for libGDX's Batch (renamed build): keeps matrices, colour and a draw count; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class a_2 {
    protected Matrix4 transform = new Matrix4();
    protected Matrix4 projection = new Matrix4();
    public final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    public boolean drawing, disposed;
    /**
     * Draw calls are counted even outside begin and end; libGDX's SpriteBatch throws there.
     */
    public int drawCalls;

    /** begin */
    public void a() { drawing = true; }

    /** end */
    public void b() { drawing = false; }

    /** dispose */
    public void c() { disposed = true; }

    /** draw(region, x, y, width, height) */
    public void a(ak region, float x, float y, float width, float height) { drawCalls++; }

    /** setProjectionMatrix */
    public void a(Matrix4 m) { projection = m; }

    /** setTransformMatrix */
    public void b(Matrix4 m) { transform = m; }

    /** getTransformMatrix */
    public Matrix4 f() { return transform; }
}
