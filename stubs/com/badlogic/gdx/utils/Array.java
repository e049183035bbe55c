// Stand-in for libGDX's Array (real name), same as the renamed utils.a_2.
package com.badlogic.gdx.utils;

public class Array<T> extends a_2<T> {
	public Array() { super(); }
}
