// Stand-in for the FreeType font asset (renamed build): a BitmapFont stand-in made from a font file, a(int) sets the padding.
package com.badlogic.gdx.graphics.g2d.freetype;

public class l extends com.badlogic.gdx.graphics.g2d.b {
    public static final int DEFAULT_SIZE = 20;
    public final com.badlogic.gdx.c.a_2 file;
    public int padding;

    public l(com.badlogic.gdx.c.a_2 file) {
        super(DEFAULT_SIZE);
        this.file = file;
    }

    /** padding */
    public void a(int padding) { this.padding = padding; }
}
