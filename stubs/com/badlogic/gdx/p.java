// Stand-in for libGDX's InputProcessor (renamed build).
package com.badlogic.gdx;

public interface p {
    /** keyDown */
    boolean a(int keycode);

    /** keyUp */
    boolean b(int keycode);

    /** keyTyped */
    boolean a(char character);

    /** touchDown */
    boolean a(int x, int y, int pointer, int button);

    /** touchUp */
    boolean b(int x, int y, int pointer, int button);

    /** touchDragged */
    boolean a(int x, int y, int pointer);

    /** mouseMoved */
    boolean a(int x, int y);

    /** scrolled */
    boolean c(int amount);
}
