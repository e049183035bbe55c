/*
 * Every Logger method is empty, so it can stand wherever a Logger is required. All logging, errors
 * and game results included, is dropped.
 */
package northern.captain.core.log;

/**
 * Logger used when the analytics tracker can't be built: drops everything.
 */
public final class NoopAnalyticsTracker implements Logger {

    @Override
    public void info(String data) {
    }

    @Override
    public void infoCode(String data, int code) {
    }

    @Override
    public void error(String data, Throwable throwable) {
    }

    @Override
    public void result(String result, GameResult gameResult) {
    }

    @Override
    public void warn(String data) {
    }

    @Override
    public void warnCode(String data, int code) {
    }

    @Override
    public void debug(String data) {
    }
}
