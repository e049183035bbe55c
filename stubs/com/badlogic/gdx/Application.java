// Stand-in for libGDX's Application: postRunnable queue drained by the frame loop, exit flag.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class Application {
    private final List<Runnable> pending = new ArrayList<>();
    public volatile boolean exitRequested;
    /** Set by AndroidApplication; exit() finishes it. */
    public android.app.Activity activity;

    /** postRunnable */
    public void a(Runnable r) {
        synchronized (pending) { pending.add(r); }
    }

    /** exit */
    public void f() {
        exitRequested = true;
        final android.app.Activity act = activity;
        if (act != null) act.runOnUiThread(act::finish);
    }

    /** Host hook: runs the runnables queued so far (ones they post run on the next call); returns how many ran. */
    public int runPending() {
        List<Runnable> batch;
        synchronized (pending) {
            if (pending.isEmpty()) return 0;
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : batch) r.run();
        return batch.size();
    }

    public int pendingCount() {
        synchronized (pending) { return pending.size(); }
    }
}
