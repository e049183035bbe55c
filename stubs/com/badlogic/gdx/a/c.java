// Stand-in for libGDX's AssetLoaderParameters (renamed build).
package com.badlogic.gdx.a;

public class c {
    public c() {}
}
