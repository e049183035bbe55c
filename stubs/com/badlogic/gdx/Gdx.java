// Stand-in for libGDX's real-named Gdx: the same objects as the renamed g.
package com.badlogic.gdx;

public class Gdx {
    /**
     * Fixed at load; libGDX's backend assigns them.
     */
    public static final Application a = com.badlogic.gdx.g.a;
    public static final Graphics b = com.badlogic.gdx.g.b;
    public static final Audio c = com.badlogic.gdx.g.c;
    public static final Input d = com.badlogic.gdx.g.d;
    public static final Files e = com.badlogic.gdx.g.e;
    public static final GL20 g = com.badlogic.gdx.g.g;
}
