package northern.captain.core;

/**
 * Abstract platform hook held in a static slot: setInstance installs it, getInstance returns it,
 * and the slot is null until set.
 */
public abstract class PlatformBridge {

    public static PlatformBridge getInstance() {
        return instance;
    }

    protected static PlatformBridge instance = null;

    public abstract ScreenController post(Runnable r);

    public static void setInstance(PlatformBridge instance) {
        PlatformBridge.instance = instance;
    }
}
