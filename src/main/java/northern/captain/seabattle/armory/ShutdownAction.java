/*
 * Runnable tied to the options screen. It unloads the font settings, stops all game sounds and
 * then has OptionsScreen reload the screen it was given.
 */
package northern.captain.seabattle.armory;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.ui.style.FontSettings;

final class ShutdownAction implements Runnable {
    final OptionsScreen screen;

    ShutdownAction(OptionsScreen optionsScreen) {
        this.screen = optionsScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FontSettings.instance.unload();
        GameBase.getInstance();
        GameBase.stopAllSounds();
        OptionsScreen.reloadScreen(this.screen);
    }
}
