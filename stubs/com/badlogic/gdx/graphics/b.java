// Stand-in for libGDX's Color (renamed build): public r,g,b,a as u,v,w,x.
package com.badlogic.gdx.graphics;

public class b {
    public static final b c = new b(0, 0, 0, 1);   // BLACK (CLEAR, WHITE, BLACK are a, b, c in the build); the screens' clear colour

    public float u, v, w, x;

    public b() {}

    /**
     * Components are not clamped to 0..1 here, as libGDX's Color constructor and set do.
     */
    public b(float r, float g, float b, float a) { u = r; v = g; w = b; x = a; }

    public b(b other) { this(other.u, other.v, other.w, other.x); }

    /** set(r,g,b,a) */
    public b a(float r, float g, float b, float a) { u = r; v = g; w = b; x = a; return this; }

    /** set(color) */
    public b a(b o) { return a(o.u, o.v, o.w, o.x); }

    @Override
    public String toString() { return "(" + u + "," + v + "," + w + "," + x + ")"; }
}
