// Stand-in for libGDX's Disposable (renamed build): c() = dispose.
package com.badlogic.gdx.utils;

public interface j {
	void c();
}
