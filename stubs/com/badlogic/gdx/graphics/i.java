// Stand-in for libGDX's OrthographicCamera (renamed build): viewport size and a combined matrix, no maths needed.
package com.badlogic.gdx.graphics;

public class i {
    /**
     * Set only; combined never changes, unlike libGDX.
     */
    public float viewportWidth, viewportHeight;
    /** combined */
    public com.badlogic.gdx.math.Matrix4 f = new com.badlogic.gdx.math.Matrix4();

    /** setToOrtho(false, w, h) */
    public void a(int w, int h) { viewportWidth = w; viewportHeight = h; }
}
