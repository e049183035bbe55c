// Stand-in for libGDX's Pixmap.Format (renamed build).
package com.badlogic.gdx.graphics;

public enum l { Alpha, RGB565, RGBA4444, RGB888, RGBA8888 }
