// Stand-in for libGDX's Sound (renamed build): silent; play returns a fresh id, stop records it.
package com.badlogic.gdx.b;

import java.util.concurrent.atomic.AtomicLong;

public class c {
    private static final AtomicLong ids = new AtomicLong();
    public final com.badlogic.gdx.c.a_2 file;
    public volatile int plays;
    public volatile boolean stopped;

    public c(com.badlogic.gdx.c.a_2 file) { this.file = file; }

    /** play */
    public long a() {
        // Nothing is heard in this stub: play only counts the call and returns a new id, unlike
        // libGDX's Sound, which plays audio.
        plays++;
        stopped = false;
        return ids.incrementAndGet();
    }

    /** stop */
    public void b() { stopped = true; }
}
