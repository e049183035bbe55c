package northern.captain.seabattle.androlib.ui;

import northern.captain.core.Preferences;
import northern.captain.core.PlatformHolder;

public final class PreferencesFactory extends PlatformHolder {

    public static void create() {
        instance = new PreferencesFactory();
    }

    private Preferences store;
    private Object storeOwner;

    @Override
    public final Preferences getStorage() {
        // One store is kept per activity, so all callers read and save the same data and
        // share listeners.
        if (store == null || storeOwner != Globals.activity) {
            storeOwner = Globals.activity;
            store = new PreferencesStore(Globals.activity);
        }
        return store;
    }
}
