// Stand-in for libGDX's ScreenViewport (renamed build): world size = screen size.
package com.badlogic.gdx.utils.c;

/**
 * No camera or unitsPerPixel, unlike libGDX's ScreenViewport.
 */
public class b extends c {
	public b() {}
}
