package northern.captain.seabattle.androlib.ui;

import northern.captain.core.Preferences;
import northern.captain.core.PlatformHolder;

public final class PreferencesFactory extends PlatformHolder {

    public static void create() {
        instance = new PreferencesFactory();
    }

    @Override
    public final Preferences getStorage() {
        // Each call builds a new store that reads the saved data again; stores do not share
        // listeners.
        return new PreferencesStore(Globals.activity);
    }
}
