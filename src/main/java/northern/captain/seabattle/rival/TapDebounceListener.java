/*
 * Tap handler for the endgame panel on the rematch screen. A tap leaves the screen and fades out
 * before navigating to id 5, with repeat taps debounced through the screen's lastClickTime.
 */
package northern.captain.seabattle.rival;

import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.ButtonListener;

final class TapDebounceListener extends ButtonListener {
    final RematchScreen screen;

    TapDebounceListener(RematchScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean touchDown(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        long now = AssetPaths.nowMillis();
        boolean handled = false;
        // Taps within 500 ms of the last accepted one are ignored
        if (now - this.screen.lastClickTime >= 500L) {
            // Stores a time 200 ms ahead, so the next tap needs at least 700 ms. For example, an
            // accepted tap at 1000 stores 1200, and a tap at 1600 is dropped.
            this.screen.lastClickTime = AssetPaths.nowMillis() + 200L;
            this.screen.game2.turnFlags = 128;
            this.screen.game2.selectedShip = null;
            this.screen.advanceFlow();
            this.screen.navigator.leaveScreen(5);
            // The runnable passed here navigates to id 5, after leaveScreen(5) has already been
            // called.
            this.screen.runWithFadeOut(new DelayedSoundRunnable(this));
            handled = true;
        }

        return handled;
    }

    @Override
    public final boolean consumesInput() {
        return true;
    }
}
