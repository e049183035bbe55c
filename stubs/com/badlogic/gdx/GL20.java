// Stand-in for libGDX's GL20: the two calls the code makes, no OpenGL.
package com.badlogic.gdx;

public class GL20 {
    /**
     * Clears nothing; libGDX clears the buffers.
     */
    public void glClear(int mask) {}

    public void glClearColor(float r, float g, float b, float a) {}
}
