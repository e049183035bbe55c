// Stand-in for libGDX's ApplicationListener (renamed members): a create, b render, c pause, d resume, e dispose.
package com.badlogic.gdx;

public interface ApplicationListener {
    /**
     * Empty default; libGDX's create is abstract.
     */
    default void a() {}

    void b();

    void c();

    void d();

    void e();

    void resize(int w, int h);
}
