// Stand-in for the native library nccommon: the Java side that stubs/native/nccommon.c hands each
// native of NativeBridge to (same names). It keeps the key/value data in files, carries the HTTP
// requests of WebSession/Session per slot, and signs/encrypts/decrypts with a reversible transform
// of its own (Base64 of a XOR; no real crypto).
package northern.captain.nccommon;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Base64;

public final class NativeStore {
    private NativeStore() {
    }

    // ---- key/value data: one file per key ----

    private static volatile Context attached;

    /**
     * The property seabattle.nccommon.dir if set, else the app's files dir (the current
     * Application, else the Context given to g()/a()), else java.io.tmpdir.
     */
    private static File dir() {
        String p = System.getProperty("seabattle.nccommon.dir");
        Context cx = application() != null ? application() : attached;
        File d = p != null ? new File(p) : cx != null ? new File(cx.getFilesDir(), "nccommon")
                : new File(System.getProperty("java.io.tmpdir"), "nccommon");
        d.mkdirs();
        return d;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    private static synchronized String get(String key) {
        File f = new File(dir(), key + ".dat");
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (IOException ex) {
            System.err.println("nccommon: cannot read " + f + ": " + ex);
            return "";
        }
    }

    private static synchronized void put(String key, String value) {
        File f = new File(dir(), key + ".dat"), t = new File(f.getPath() + ".tmp");
        try {
            Files.write(t.toPath(), (value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
            Files.move(t.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException ex) {
            System.err.println("nccommon: cannot write " + f + ": " + ex);
        }
    }

    /** Attaches the context; answers the value stored under the name, or the default. */
    public static String a(Context context, String name, String def) {
        g(context);
        String v = get(name);
        return v.isEmpty() ? def : v;
    }

    public static void g(Context context) {
        attached = context;
    }

    /** The device id is kept with the data, under the name "device". */
    public static void d(String deviceId) {
        put("device", deviceId);
    }

    /** Stores the value under the key, transformed when the flag is set. */
    public static void e(int key, String value, boolean flag) {
        put(String.valueOf(key), flag ? b(value, null) : value);
    }

    /** The stored value, or "" when there is none. */
    public static String f(int key, boolean flag) {
        String v = get(String.valueOf(key));
        return flag ? c(v) : v;
    }

    // ---- sign / encrypt / decrypt ----

    private static final byte[] KEY = "nccommon stand-in".getBytes(StandardCharsets.UTF_8);

    private static byte[] xor(byte[] in) {
        for (int i = 0; i < in.length; i++) in[i] ^= KEY[i % KEY.length];
        return in;
    }

    /** Signs/encrypts: the tag does not enter, so c() reverses any result. */
    public static String b(String text, String tag) {
        return text == null ? null : Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Decrypts what b() made; text that is not Base64 comes back as it is. */
    public static String c(String text) {
        try {
            return text == null ? null : new String(xor(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            return text;
        }
    }

    // ---- HTTP per slot: slot n answers on ready bit 1 << (n - 1) (1 = write, 2 = read) ----

    private static final class Slot {
        final ArrayDeque<String[]> queue = new ArrayDeque<>();
        String[] done; // the request whose answer is held: url, type, body
        int status;
        String response = "", error = "";
        Thread worker;
    }

    private static final Object LOCK = new Object();
    private static final Slot[] SLOTS = new Slot[32];
    private static int ready, claimed;
    private static boolean woken;
    private static final ThreadLocal<int[]> SEEN = ThreadLocal.withInitial(() -> new int[1]);

    private static Slot slot(int n) {
        synchronized (LOCK) {
            if (n < 1 || n > 31) n = 0;
            return SLOTS[n] != null ? SLOTS[n] : (SLOTS[n] = new Slot());
        }
    }

    /**
     * Queues a request on the slot; the slot's thread sends each in turn, once the previous answer
     * was cleared. A request with no http(s) URL (the "{}" pause/reset of WebSession) is not sent.
     */
    public static void l(int n, int value, String url, String type, String body) {
        if (n < 1 || n > 31 || url == null || !url.matches("(?is)https?://.*")) return;
        synchronized (LOCK) {
            Slot s = slot(n);
            s.queue.add(new String[] {url, type, body});
            if (s.worker == null) {
                s.worker = new Thread(() -> work(n, s), "nccommon-slot-" + n);
                s.worker.setDaemon(true);
                s.worker.start();
            }
            LOCK.notifyAll();
        }
    }

    public static void m(int n, int value, String url, String type, String body) {
        l(n, value, url, type, body);
    }

    private static void work(int n, Slot s) {
        int bit = 1 << (n - 1);
        while (true) {
            String[] r;
            synchronized (LOCK) {
                while (s.queue.isEmpty() || (ready & bit) != 0) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
                r = s.queue.poll();
            }
            int status;
            String response = "", error = "";
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(target(r[0])).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(60000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream o = c.getOutputStream()) {
                    o.write((r[2] == null ? "" : r[2]).getBytes(StandardCharsets.UTF_8));
                }
                int code = c.getResponseCode();
                status = code / 100 == 2 ? 0 : code;
                try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                    response = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                if (status != 0) error = "HTTP " + code + " " + c.getResponseMessage();
                c.disconnect();
            } catch (Exception ex) {
                status = -1;
                error = ex.toString();
            }
            synchronized (LOCK) {
                s.done = r;
                s.status = status;
                s.response = response;
                s.error = error;
                ready |= bit;
                LOCK.notifyAll();
            }
        }
    }

    /**
     * The code's URL, with its scheme://host:port replaced by the property seabattle.server
     * (e.g. http://127.0.0.1:8080) when that is set.
     */
    private static String target(String url) {
        String server = System.getProperty("seabattle.server");
        if (server == null || server.isEmpty()) return url;
        int p = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (p < 0 ? "" : url.substring(p));
    }

    /**
     * The ready bits not yet handed to another caller, waiting up to 250 ms for one (or for p());
     * the bits handed out are the caller's until its j().
     */
    public static int h() {
        synchronized (LOCK) {
            long end = System.currentTimeMillis() + 250;
            for (long left = 250; (ready & ~claimed) == 0 && !woken && left > 0; left = end - System.currentTimeMillis()) {
                try {
                    LOCK.wait(left);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            woken = false;
            int r = ready & ~claimed;
            claimed |= r;
            SEEN.get()[0] |= r;
            return r;
        }
    }

    /** Clears the ready bits h() handed to this caller, which lets their slots send on. */
    public static void j() {
        synchronized (LOCK) {
            int r = SEEN.get()[0];
            ready &= ~r;
            claimed &= ~r;
            SEEN.get()[0] = 0;
            LOCK.notifyAll();
        }
    }

    /** 0 when the slot's answer is good, else the HTTP status, or -1 when none came. */
    public static int i(int n) {
        synchronized (LOCK) {
            return slot(n).status;
        }
    }

    public static String i_(int n) {
        synchronized (LOCK) {
            return slot(n).response;
        }
    }

    public static String k(int n) {
        synchronized (LOCK) {
            return slot(n).error;
        }
    }

    /** The type of the request the slot's answer belongs to. */
    public static String n(int n) {
        synchronized (LOCK) {
            Slot s = slot(n);
            return s.done == null ? "" : s.done[1];
        }
    }

    /** Sends the slot's last request again (first in its queue); a slot without one is left. */
    public static void o(int n) {
        synchronized (LOCK) {
            Slot s = slot(n);
            if (s.done != null && s.worker != null) s.queue.addFirst(s.done);
            LOCK.notifyAll();
        }
    }

    /** Wakes a caller waiting in h(). */
    public static void p(int code) {
        synchronized (LOCK) {
            woken = true;
            LOCK.notifyAll();
        }
    }
}
