/*
 * Declares a string-keyed store whose real operations sit behind one-letter methods, with default
 * methods giving each of them the longer names callers use. Several aliases share one target:
 * readString and read both reach f, sendRequest and submitWrite both reach l, and clearReady,
 * clearEvents and prepare all reach j. Only lookup and onIndexChanged have no alias.
 */
package northern.captain.seabattle;

public interface DataStore {

    String lookup(String key, String defVal);
    String b(String key, String defVal);
    String c(String key);
    void d(String key);
    void e(int messageId, String key, boolean showProgress);
    void onIndexChanged(int groupIndex);
    String f(int level, boolean short_);
    void attachContext();
    int h();
    /**
     * Position-based accessors use the same indexing as h.
     */
    int i(int position);
    String i_(int position);
    void j();
    String k(int position);
    void l(int name, int level, String comma, String field, String field_name);
    void m(int period, int accountId, String page, String title, String subtitle);
    String n(int type);
    void o(int index);
    void p(int position);

    // The names the callers use, handed on to the natives that do that work.
    default String readString(int key, boolean flag) { return f(key, flag); }
    default String read(int key, boolean flag) { return f(key, flag); }
    /**
     * The second argument lands in e's parameter named key, and the third in showProgress.
     */
    default void writeString(int key, String value, boolean flag) { e(key, value, flag); }
    default void write(int key, String value, boolean flag) { e(key, value, flag); }
    default void sendRequest(int slot, int value, String url, String type, String body) { l(slot, value, url, type, body); }
    default void submitWrite(int slot, int value, String url, String type, String body) { l(slot, value, url, type, body); }
    /**
     * Same argument order as sendRequest, but routed to m instead of l.
     */
    default void submitRead(int slot, int value, String url, String type, String body) { m(slot, value, url, type, body); }
    default int getReadyChannels() { return h(); }
    default int pollEvents() { return h(); }
    default int getStatus(int slot) { return i(slot); }
    default int getError(int slot) { return i(slot); }
    default String getResponse(int slot) { return i_(slot); }
    default String getErrorMessage(int slot) { return k(slot); }
    default String getRequestType(int slot) { return n(slot); }
    default void clearReady() { j(); }
    default void clearEvents() { j(); }
    default void prepare() { j(); }
    default void restart(int slot) { o(slot); }
    default void signal(int code) { p(code); }
    /**
     * sign and encrypt both reach b with the same two arguments; decrypt reaches c with one.
     */
    default String sign(String item, String tag) { return b(item, tag); }
    default String encrypt(String text, String tag) { return b(text, tag); }
    default String decrypt(String text) { return c(text); }
    default void setDeviceId(String id) { d(id); }
    /**
     * Both directory arguments are dropped; only attachContext runs.
     */
    default void initialize(String filesDir, String dataDir) { attachContext(); }
}
