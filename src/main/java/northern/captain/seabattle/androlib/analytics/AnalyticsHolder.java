package northern.captain.seabattle.androlib.analytics;

import northern.captain.core.log.Logger;
import northern.captain.core.log.LoggerProvider;
import northern.captain.core.log.NoopAnalyticsTracker;

/**
 * Provides the analytics logger, falling back to a no-op one when the tracker can't be built
 */
public final class AnalyticsHolder extends LoggerProvider
{

    private static Logger tracker = null;

    @Override
    public final Logger getLogger() {
        return tracker;
    }

    public static void ensureInitialized()
    {
        // The no-op fallback means getLogger never returns null once an instance exists.
        if (null == instance) {
            AnalyticsHolder.setInstance(new AnalyticsHolder());
        }
    }

    private AnalyticsHolder() {
        super();
        // Any exception while building the tracker is swallowed and replaced by the no-op tracker,
        // so analytics failure never stops startup.
        try {
            tracker = new GoogleAnalyticsTracker();
        } catch (Exception ex) {
            tracker = new NoopAnalyticsTracker();
        }
    }
}
