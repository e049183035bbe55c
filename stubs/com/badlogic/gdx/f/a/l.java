// Stand-in for libGDX's Touchable (renamed build).
package com.badlogic.gdx.f.a;

public enum l {
	enabled, disabled, childrenOnly
}
