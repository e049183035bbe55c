// Stand-in for libGDX's SpriteBatch (renamed build): the plain Batch stand-in, no GL.
package com.badlogic.gdx.graphics.g2d;

public class ac extends a_2 {
    public ac() {}
}
