// Stand-in for libGDX's BitmapFont.TextBounds (renamed build): a width, b height.
package com.badlogic.gdx.graphics.g2d;

public class f {
    public float a, b;

    public f() {}

    public f(float width, float height) { a = width; b = height; }
}
