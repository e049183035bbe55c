// Stand-in for libGDX's Scaling (renamed build).
package com.badlogic.gdx.utils;

/**
 * Constants only; libGDX's Scaling also offers apply().
 */
public enum be {
	fit, fill, fillX, fillY, stretch, stretchX, stretchY, none
}
