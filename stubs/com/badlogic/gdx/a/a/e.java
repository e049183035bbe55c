// Stand-in for libGDX's FileHandleResolver (renamed build).
package com.badlogic.gdx.a.a;

/**
 * Resolve has a default here; libGDX's is abstract.
 */
public interface e {
    /** resolve */
    default com.badlogic.gdx.c.a_2 a(String fileName) { return new com.badlogic.gdx.c.a_2(fileName); }
}
