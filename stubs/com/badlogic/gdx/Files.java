// Stand-in for libGDX's Files: internal handles read from Android assets, external storage path/state.
package com.badlogic.gdx;

import android.os.Environment;

public class Files {
    /** Host overrides; null means ask Android's Environment. */
    public volatile String externalPath;
    public volatile Boolean externalAvailable;

    /** getExternalStoragePath */
    public String a() {
        if (externalPath != null) return externalPath;
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /** isExternalStorageAvailable */
    public boolean b() {
        if (externalAvailable != null) return externalAvailable;
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** internal(path) */
    public com.badlogic.gdx.c.a_2 b(String path) {
        return new com.badlogic.gdx.c.a_2(path);
    }
}
