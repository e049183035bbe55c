package northern.captain.core;

import northern.captain.seabattle.engine.actions.BaseTask;

public class ThreadedRunnable extends BaseTask {
    // owning channel
    final Channel owner;

    // custom code to run
    private volatile Runnable runnable;

    public ThreadedRunnable(Channel owner) {
        super();
        this.owner = owner;
    }

    /**
     * Sets the runnable that run() executes repeatedly while it is set
     */
    public final void setRunnable(Runnable r) {
        runnable = r;
    }

    @Override
    public void run() {
        // With no runnable set, this falls back to the BaseTask behaviour and skips beforeRun.
        if (runnable == null) {
            super.run();
            return;
        }

        beforeRun();

        // Reads the volatile field again after each pass, so setting null from another thread ends
        // the loop once the current pass returns.
        for (Runnable current = runnable; current != null; current = runnable) {
            current.run();
        }
    }
}
