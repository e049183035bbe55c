// Stand-in for the skin drawable type of libGDX (renamed build): a Drawable the project keeps in styles.
package com.badlogic.gdx.f.a.c;

public interface j extends d {
}
