// Stand-in for libGDX's FreeTypeFontGenerator (renamed build): holds the font file, rasterises nothing.
package com.badlogic.gdx.graphics.g2d.freetype;

public class h {
    public final com.badlogic.gdx.c.a_2 file;

    public h(com.badlogic.gdx.c.a_2 file) { this.file = file; }
}
