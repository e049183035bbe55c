// Stand-in for libGDX's Viewport (renamed build): update(w, h) stores the screen and world size.
package com.badlogic.gdx.utils.c;

public abstract class c {
	private float worldWidth, worldHeight;
	private int screenWidth, screenHeight;

	/** update(screenWidth, screenHeight) */
	public void a(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		worldWidth = w;
		worldHeight = h;
	}

	public float getWorldWidth() { return worldWidth; }

	public float getWorldHeight() { return worldHeight; }

	public int getScreenWidth() { return screenWidth; }

	public int getScreenHeight() { return screenHeight; }

	public void setWorldSize(float w, float h) { worldWidth = w; worldHeight = h; }
}
