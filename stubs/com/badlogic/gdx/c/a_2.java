// Stand-in for libGDX's FileHandle (renamed build): a path read from the Android assets, else from the file system.
package com.badlogic.gdx.c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    /** Set by AndroidApplication (or a host) so internal handles read through its AssetManager. */
    public static volatile android.content.Context context;
    /** Optional host folder tried after the Android assets (e.g. the project's assets folder). */
    public static volatile File assetsDir = System.getProperty("gdx.assets") == null ? null : new File(System.getProperty("gdx.assets"));

    protected final String path;
    protected final boolean internal;

    public a_2(String path) { this(path, true); }

    public a_2(String path, boolean internal) {
        this.path = path.replace('\\', '/');
        this.internal = internal;
    }

    public a_2(File file) { this(file.getPath(), false); }

    /** read */
    public InputStream b() {
        try {
            return open();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read file: " + path, e);
        }
    }

    private InputStream open() throws IOException {
        if (internal) {
            android.content.Context ctx = context;
            if (ctx != null) {
                try {
                    return ctx.getAssets().open(path);
                } catch (IOException | RuntimeException ignored) {
                    // fall back to the file system
                }
            }
            // A missing asset is not an error in this stub: it falls back to assetsDir and then to
            // the plain path. libGDX on Android fails as soon as the asset cannot be opened.
            File dir = assetsDir;
            if (dir != null && new File(dir, path).isFile()) return new FileInputStream(new File(dir, path));
        }
        File f = new File(path);
        if (f.isFile()) return new FileInputStream(f);
        throw new IOException("File not found: " + path + (internal ? " (internal)" : ""));
    }

    public boolean exists() {
        try (InputStream in = open()) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String readString() {
        try (InputStream in = b()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            // Always decoded as UTF-8, where libGDX's readString() with no charset uses the
            // platform default.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException("Cannot read file: " + path, e);
        }
    }

    public String path() { return path; }

    public String name() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    public String extension() {
        String n = name();
        int i = n.lastIndexOf('.');
        return i < 0 ? "" : n.substring(i + 1);
    }

    public String nameWithoutExtension() {
        String n = name();
        int i = n.lastIndexOf('.');
        return i < 0 ? n : n.substring(0, i);
    }

    public a_2 parent() {
        int i = path.lastIndexOf('/');
        return new a_2(i < 0 ? "" : path.substring(0, i), internal);
    }

    public a_2 child(String name) {
        return new a_2(path.isEmpty() ? name : path + "/" + name, internal);
    }

    @Override
    public String toString() { return path; }
}
