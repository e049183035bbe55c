/*
 * Logging interface with seven abstract methods by severity, plus default methods that route
 * screen views to info, errors to error, button clicks to warn and weapon usage to warnCode.
 * Implementers supply only the seven.
 */
package northern.captain.core.log;

public interface Logger {

    void info(String data);

    void infoCode(String data, int code);

    void error(String data, Throwable throwable);

    void result(String result, GameResult gameResult);

    void warn(String data);

    void warnCode(String data, int code);

    void debug(String data);

    /** Screen view (the navigator logs every screen name). */
    default void log(String data) {
        info(data);
    }

    /**
     * Same as error; only the caller's intent differs from log(String).
     */
    default void log(String data, Throwable throwable) {
        error(data, throwable);
    }

    /** Button click. */
    default void logEvent(String data) {
        warn(data);
    }

    /** Weapon usage. */
    default void logUse(String data, int code) {
        warnCode(data, code);
    }
}
