// Stand-in for libGDX's Gdx (renamed build): static app/graphics/audio/input/files/gl, shared with the real-named Gdx.
package com.badlogic.gdx;

public class g {
    /**
     * These fields are final and built when the class loads; libGDX's Gdx fields start null until
     * a backend sets them.
     */
    public static final Application a = new Application();
    public static final Graphics b = new Graphics();
    public static final Audio c = new Audio();
    public static final Input d = new Input();
    public static final Files e = new Files();
    public static final GL20 g = new GL20();
}
