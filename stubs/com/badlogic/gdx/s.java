// Stand-in for libGDX's Screen (renamed build): a show, a(float) render, a(int,int) resize, r_ hide; the real-named render/resize ScreenHolder calls delegate to them.
package com.badlogic.gdx;

public interface s extends Screen {
    @Override
    void a();

    void a(float delta);

    void a(int w, int h);

    @Override
    void r_();

    @Override
    default void render(float delta) { a(delta); }

    /** Same method as a(int,int) under its real name; an implementor that calls resize from a(int,int) must override this. */
    @Override
    default void resize(int w, int h) { a(w, h); }

    /**
     * Empty default here; libGDX's Screen makes implementors define dispose.
     */
    default void dispose() {}
}
