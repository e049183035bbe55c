// Stand-in for libGDX's real-named Screen as held by ScreenHolder: a show, r_ hide, render, resize.
package com.badlogic.gdx;

/**
 * Lacks libGDX's pause, resume and dispose.
 */
public interface Screen {
    void a();

    void r_();

    void render(float delta);

    void resize(int w, int h);
}
