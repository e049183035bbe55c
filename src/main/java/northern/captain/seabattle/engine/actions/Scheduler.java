/*
 * Schedules runnables on the main looper's Handler and tracks each pending run so it can be
 * cancelled: a ScheduledTask keeps its one run in its pending field, while a plain runnable gets a
 * list of runs in an identity map. When a run comes due it is handed on, and a final check drops
 * it if it was cancelled or replaced meanwhile or if the host captured at scheduling no longer
 * matches.
 */
package northern.captain.seabattle.engine.actions;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs tasks on the game (render) thread after a delay: the main looper waits out the delay and
 * then the task is posted with the application's postRunnable.
 */
public final class Scheduler {
	public static final Scheduler instance = new Scheduler();
	/** The same scheduler. */
	public static final Scheduler shared = instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	/** Pending runs of plain runnables, so that cancel can drop them. */
	private final Map<Runnable, List<Runnable>> plain = new IdentityHashMap<Runnable, List<Runnable>>();

	public void schedule(final Runnable task, long delayMillis) {
		final ScheduledTask scheduled = task instanceof ScheduledTask ? (ScheduledTask) task : null;
		// A one-element array lets the lambda refer to its own wrapper, whose identity is what
		// pending and the map compare.
		final Runnable[] due = new Runnable[1];
		// as libGDX's Timer: the tasks of an app that was closed meanwhile are dropped
		final android.app.Activity host = com.badlogic.gdx.g.a.activity;
		due[0] = () -> com.badlogic.gdx.g.a.a(() -> {
			if (com.badlogic.gdx.g.a.activity != host) {
				return;
			}
			// A run that was cancelled or replaced after it became due is dropped here.
			if (scheduled != null) {
				synchronized (scheduled) {
					if (scheduled.pending != due[0]) {
						return;
					}
					scheduled.pending = null;
				}
			} else {
				synchronized (plain) {
					List<Runnable> runs = plain.get(task);
					if (runs == null || !runs.remove(due[0])) {
						return;
					}
					if (runs.isEmpty()) {
						plain.remove(task);
					}
				}
			}
			task.run();
		});
		if (scheduled != null) {
			synchronized (scheduled) {
				// Cancelling first removes the earlier run from the handler, so a ScheduledTask
				// has at most one pending run.
				scheduled.cancel();
				scheduled.pending = due[0];
			}
		} else {
			synchronized (plain) {
				List<Runnable> runs = plain.get(task);
				if (runs == null) {
					plain.put(task, runs = new ArrayList<Runnable>());
				}
				// A plain runnable scheduled twice keeps both runs, and both execute; the identity
				// map keeps equal but distinct runnables apart.
				runs.add(due[0]);
			}
		}
		// Negative delays are clamped to zero.
		handler.postDelayed(due[0], Math.max(0L, delayMillis));
	}

	void drop(Runnable due) {
		handler.removeCallbacks(due);
	}

	/** Drops the pending runs of the task. */
	public void cancel(Runnable task) {
		if (task instanceof ScheduledTask) {
			((ScheduledTask) task).cancel();
			return;
		}
		synchronized (plain) {
			// Removing the list first means a run already handed on finds no entry and is dropped.
			List<Runnable> runs = plain.remove(task);
			if (runs != null) {
				for (Runnable run : runs) {
					drop(run);
				}
			}
		}
	}
}
