/*
 * Combines ShipListener and Screen with show/hide and pause/resume callbacks, a way to post a
 * Runnable, and accessors for GameState and Options.
 */
package northern.captain.seabattle;

import northern.captain.seabattle.game.ShipListener;
import northern.captain.seabattle.screen.Screen;

public interface GameScreen2 extends ShipListener, Screen {
    public void onShow();

    void postToUi(Runnable runnable_);

    void onHide();

    GameState getState();

    void onPause();

    void onResume();

    public Options getOptions();
}
