package northern.captain.core;

/**
 * Holds an exception together with the thread it was recorded on and a code
 */
public final class CrashInfo {
    // owning channel
    final Channel owner;

    // status code
    public int code = 0;

    // thread that created this record
    public Thread thread;

    // carried exception
    public Exception exception;

    public CrashInfo(Channel owner, Exception ft) {
        this.owner = owner;
        this.code = 0;
        this.thread = Thread.currentThread();
        this.exception = ft;
    }

    /**
     * Stores code 0 first and then the given code, so the stored code always equals the argument.
     */
    public CrashInfo(Channel owner, Exception ft, int code) {
        this.owner = owner;
        this.code = 0;
        this.thread = Thread.currentThread();
        this.exception = ft;
        this.code = code;
    }
}
