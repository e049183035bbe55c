// Stand-in for libGDX's AsynchronousAssetLoader (renamed build): a getDependencies, b loadAsync, a(manager,...) loadSync.
package com.badlogic.gdx.a.a;

/**
 * Its loadAsync gets no AssetManager, unlike libGDX's.
 */
public abstract class b {
    protected final e resolver;

    public b(e resolver) { this.resolver = resolver; }

    /** resolve */
    public com.badlogic.gdx.c.a_2 a(String fileName) { return resolver.a(fileName); }

    /** getDependencies */
    public abstract com.badlogic.gdx.utils.a_2 a(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter);

    /** loadAsync */
    public abstract void b(String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter);

    /** loadSync */
    public abstract Object a(com.badlogic.gdx.a.f manager, String fileName, com.badlogic.gdx.c.a_2 file, com.badlogic.gdx.a.c parameter);
}
