// Stand-in for libGDX's Input: holds the input processor for the host, vibrate, catch-back-key flag.
package com.badlogic.gdx;

import android.content.Context;
import android.os.Vibrator;

public class Input {
    public volatile p processor;
    public volatile boolean catchBackKey;
    /** Last vibration asked for: duration in ms, or -1 for a pattern. */
    public volatile long lastVibrate;
    public volatile int vibrateCount;
    public volatile Context context;

    /** setInputProcessor */
    public void a(p processor) { this.processor = processor; }

    public p getInputProcessor() { return processor; }

    /** vibrate(ms) */
    public void a(long ms) {
        lastVibrate = ms; vibrateCount++;
        Vibrator v = vibrator();
        if (v != null) v.vibrate(ms);
    }

    /** vibrate(pattern) */
    public void a(long[] pattern) {
        lastVibrate = -1; vibrateCount++;
        Vibrator v = vibrator();
        // Plays the pattern once; libGDX's vibrate(pattern, repeat) lets its caller pick the
        // repeat index.
        if (v != null && pattern != null) v.vibrate(pattern, -1);
    }

    /** setCatchBackKey(true) */
    public void e() { catchBackKey = true; }

    // Host hooks: hand an event to the current processor (false when there is none or it declines).
    public boolean keyDown(int keycode) { p q = processor; return q != null && q.a(keycode); }

    public boolean keyUp(int keycode) { p q = processor; return q != null && q.b(keycode); }

    public boolean keyTyped(char c) { p q = processor; return q != null && q.a(c); }

    public boolean touchDown(int x, int y, int pointer) { p q = processor; return q != null && q.a(x, y, pointer, 0); }

    public boolean touchUp(int x, int y, int pointer) { p q = processor; return q != null && q.b(x, y, pointer, 0); }

    public boolean touchDragged(int x, int y, int pointer) { p q = processor; return q != null && q.a(x, y, pointer); }

    /** A full tap: touchDown then touchUp at one point; true if either was taken. */
    public boolean tap(int x, int y) {
        boolean down = touchDown(x, y, 0);
        return touchUp(x, y, 0) | down;
    }

    private Vibrator vibrator() {
        try {
            return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
