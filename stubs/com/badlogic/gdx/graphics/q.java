// Stand-in for libGDX's Texture (renamed build): a named size with filters, no GL.
package com.badlogic.gdx.graphics;

public class q {
    public final String name;
    public int width, height;
    public s minFilter = s.Nearest, magFilter = s.Nearest;

    public q(String name, int width, int height) { this.name = name; this.width = width; this.height = height; }

    public q(int width, int height) { this(null, width, height); }

    /** setFilter */
    public void a(s min, s mag) { minFilter = min; magFilter = mag; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
