package northern.captain.core.holder;

/**
 * Holds the global service holder instance
 */
public class ServiceHolder {
    protected static ServiceHolder instance = null;

    /**
     * @return current service holder instance
     */
    public static ServiceHolder getInstance() {
        return instance;
    }

    /**
     * Sets new service holder instance
     * @param serviceProvider new instance
     */
    public static void setInstance(ServiceHolder serviceProvider) {
        // This replaces any earlier instance, unlike LoggerProvider, which keeps the first one
        // registered.
        instance = serviceProvider;
    }

    // does nothing by default
    public void initialize() {
    }
}
