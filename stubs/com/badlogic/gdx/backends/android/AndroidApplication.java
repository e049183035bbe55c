// Stand-in for libGDX's AndroidApplication: sets up the Gdx statics and drives the ApplicationListener from the main looper (no GL).
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.g;

/**
 * Drives the listener from the main looper's Handler. Creation waits up to ten frames for the view
 * to be laid out, then calls resize and starts a loop that renders every 16 ms. Pause and destroy
 * cancel that loop, and resume restarts it. In libGDX all of this runs on a separate GL render
 * thread instead.
 */
public class AndroidApplication extends Activity {
    public static final long FRAME_MS = 16;

    protected ApplicationListener listener;
    protected d config;
    protected View view;
    private Handler handler;
    private boolean created, paused, destroyed;
    private long lastFrameTime = -1;
    private int sizeW = -1, sizeH = -1, startTries;
    private final Runnable startTask = this::start;
    private final Runnable frameTask = this::frameFromLoop;

    /** File handles read the app's assets from the start (the game reads its config before initializeForView). */
    @Override
    protected void onCreate(android.os.Bundle state) {
        super.onCreate(state);
        com.badlogic.gdx.c.a_2.context = getApplicationContext() != null ? getApplicationContext() : this;
    }

    /** initializeForView: returns a plain View; create/resize/render follow on the main looper. */
    public View a(ApplicationListener listener, d config) {
        this.listener = listener;
        this.config = config;
        g.a.activity = this;
        g.d.context = this;
        com.badlogic.gdx.c.a_2.context = getApplicationContext() != null ? getApplicationContext() : this;
        // This stub returns a plain View with no GL surface, so nothing is drawn, unlike libGDX's
        // initializeForView, which returns a GLSurfaceView.
        view = new View(this);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnTouchListener((v, e) -> onTouch(e));
        view.setOnKeyListener((v, code, e) -> onKey(code, e));
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            g.b.viewSize(r - l, b - t);
        });
        handler = new Handler(Looper.getMainLooper());
        handler.post(startTask);
        return view;
    }

    public ApplicationListener getApplicationListener() { return listener; }

    public View getGdxView() { return view; }

    public boolean isCreated() { return created; }

    private void start() {
        if (created || destroyed || listener == null) return;
        // Like a GL surface, creation waits (a few frames at most) for the view to be laid out.
        if (g.b.followView && view != null && view.getWidth() == 0 && startTries++ < 10) {
            handler.postDelayed(startTask, FRAME_MS);
            return;
        }
        created = true;
        listener.a();
        sizeW = g.b.a();
        sizeH = g.b.b();
        listener.resize(sizeW, sizeH);
        lastFrameTime = -1;
        if (!paused) handler.post(frameTask);
    }

    private void frameFromLoop() {
        if (!created || paused || destroyed) return;
        renderFrame();
        // The next frame is scheduled 16 ms after this one finishes, not on the display's vsync,
        // so the real rate stays a little below 60 per second.
        if (!paused && !destroyed) handler.postDelayed(frameTask, FRAME_MS);
    }

    /** Host hook: one frame now (runnables, resize if the size changed, render); starts the app first if needed. */
    public void renderFrame() {
        if (!created) { startTries = Integer.MAX_VALUE; start(); }
        if (!created || destroyed) return;
        long now = SystemClock.uptimeMillis();
        g.b.deltaTime = lastFrameTime < 0 ? 0f : (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        int w = g.b.a(), h = g.b.b();
        if (w != sizeW || h != sizeH) {
            sizeW = w;
            sizeH = h;
            listener.resize(w, h);
        }
        g.a.runPending();
        listener.b();
        g.b.frameId++;
    }

    private boolean onTouch(MotionEvent e) {
        int action = e.getActionMasked();
        int idx = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                g.d.touchDown((int) e.getX(idx), (int) e.getY(idx), e.getPointerId(idx));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                g.d.touchUp((int) e.getX(idx), (int) e.getY(idx), e.getPointerId(idx));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < e.getPointerCount(); i++)
                    g.d.touchDragged((int) e.getX(i), (int) e.getY(i), e.getPointerId(i));
                break;
            default:
                return false;
        }
        return true;
    }

    private boolean onKey(int code, KeyEvent e) {
        if (code == KeyEvent.KEYCODE_BACK && !g.d.catchBackKey) return false;
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            g.d.keyDown(code);
            if (e.getUnicodeChar() != 0) g.d.keyTyped((char) e.getUnicodeChar());
        } else if (e.getAction() == KeyEvent.ACTION_UP) {
            g.d.keyUp(code);
        }
        return true;
    }

    /** With the back key caught, back goes to the input processor instead of closing the activity. */
    @Override
    public void onBackPressed() {
        if (g.d.catchBackKey && created) {
            g.d.keyDown(KeyEvent.KEYCODE_BACK);
            g.d.keyUp(KeyEvent.KEYCODE_BACK);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (created && !paused && !destroyed) {
            if (handler != null) handler.removeCallbacks(frameTask);
            listener.c();
        }
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean wasPaused = paused;
        paused = false;
        if (created && wasPaused && !destroyed) {
            listener.d();
            lastFrameTime = -1;
            handler.removeCallbacks(frameTask);
            handler.post(frameTask);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(startTask);
            handler.removeCallbacks(frameTask);
        }
        if (created && !destroyed) listener.e();
        destroyed = true;
        if (g.a.activity == this) g.a.activity = null;
    }
}
