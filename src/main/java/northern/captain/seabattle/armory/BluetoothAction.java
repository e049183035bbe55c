package northern.captain.seabattle.armory;

import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.actions.ButtonListener;

final class BluetoothAction extends ButtonListener {
    final MainMenuScreen screen;

    BluetoothAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        LoggerProvider.getInstance().getLogger().logEvent("bluetooth");
        // Logs the tap and then joins a remote game.
        screen.joinRemote();
    }

    /**
     * Enabled only when the name is valid; the field setup (screen 7) is loaded meanwhile, as for
     * the other game types.
     */
    @Override
    public final boolean isEnabled() {
        return screen.checkNameReady();
    }
}
