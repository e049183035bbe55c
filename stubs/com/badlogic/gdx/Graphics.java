// Stand-in for libGDX's Graphics: host-set size and the frame's delta time, nothing drawn.
package com.badlogic.gdx;

public class Graphics {
    public volatile int width = 800, height = 480;
    public volatile float deltaTime;
    public volatile long frameId;

    /** getWidth */
    public int a() { return width; }

    /** getHeight */
    public int b() { return height; }

    /**
     * Returns the host-set field; libGDX measures it between frames.
     */
    public float getDeltaTime() { return deltaTime; }

    /** While true, the size follows the game view's layout; setSize turns it off. */
    public volatile boolean followView = true;

    /** Host hook: a fixed size that view layouts no longer change. */
    public void setSize(int w, int h) { width = w; height = h; followView = false; }

    /** Called by AndroidApplication when its view is laid out. */
    public void viewSize(int w, int h) { if (followView && w > 0 && h > 0) { width = w; height = h; } }
}
