// Stand-in for libGDX's Texture.TextureFilter (renamed build).
package com.badlogic.gdx.graphics;

public enum s { Nearest, Linear, MipMap, MipMapNearestNearest, MipMapLinearNearest, MipMapNearestLinear, MipMapLinearLinear }
