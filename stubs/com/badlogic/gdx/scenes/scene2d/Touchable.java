// Stand-in for libGDX's Touchable (real name); mapped to the renamed f.a.l in Actor.
package com.badlogic.gdx.scenes.scene2d;

public enum Touchable {
	enabled, disabled, childrenOnly
}
