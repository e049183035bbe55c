// Stand-in for libGDX's InternalFileHandleResolver (renamed build): internal file handles.
package com.badlogic.gdx.a.a.a;

public class a_2 implements com.badlogic.gdx.a.a.e {
    @Override
    public com.badlogic.gdx.c.a_2 a(String fileName) { return com.badlogic.gdx.g.e.b(fileName); }
}
