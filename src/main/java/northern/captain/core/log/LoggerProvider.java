package northern.captain.core.log;

/**
 * Base of the logger factory
 */
public abstract class LoggerProvider {
    /**
     * Registered instance
     */
    protected static LoggerProvider instance = null;

    /**
     * Registers the logger provider unless one is already registered
     * @param logger provider to register
     */
    public static void setInstance(LoggerProvider logger) {
        // The first registration wins, and later calls are ignored while an instance is set.
        if (instance == null) {
            instance = logger;
        }
    }

    /**
     * @return currently used logger provider
     */
    public static LoggerProvider getInstance() {
        return instance;
    }

    /**
     * Returns the logger that the registered provider supplies.
     */
    public abstract Logger getLogger();
}
