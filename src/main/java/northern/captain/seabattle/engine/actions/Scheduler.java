package northern.captain.seabattle.engine.actions;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks on the game (render) thread after a delay: a timer thread waits out the delay and then
 * posts the task with the application's postRunnable.
 */
public final class Scheduler {
	public static final Scheduler instance = new Scheduler();
	/** The same scheduler. */
	public static final Scheduler shared = instance;

	private Timer timer;
	/** Pending runs of plain runnables, so that cancel can drop them. */
	private final Map<Runnable, List<TimerTask>> plain = new IdentityHashMap<Runnable, List<TimerTask>>();

	private synchronized Timer timer() {
		if (timer == null) {
			timer = new Timer("scheduler", true);
		}
		return timer;
	}

	public void schedule(final Runnable task, long delayMillis) {
		if (task instanceof ScheduledTask) {
			final ScheduledTask scheduled = (ScheduledTask) task;
			synchronized (scheduled) {
				scheduled.cancel();
				TimerTask due = new TimerTask() {
					@Override
					public void run() {
						final TimerTask self = this;
						com.badlogic.gdx.g.a.a(() -> {
							synchronized (scheduled) {
								if (scheduled.pending != self) {
									return;
								}
								scheduled.pending = null;
							}
							scheduled.run();
						});
					}
				};
				scheduled.pending = due;
				timer().schedule(due, Math.max(0L, delayMillis));
			}
		} else {
			TimerTask due = new TimerTask() {
				@Override
				public void run() {
					final TimerTask self = this;
					com.badlogic.gdx.g.a.a(() -> {
						synchronized (plain) {
							List<TimerTask> runs = plain.get(task);
							if (runs == null || !runs.remove(self)) {
								return;
							}
							if (runs.isEmpty()) {
								plain.remove(task);
							}
						}
						task.run();
					});
				}
			};
			synchronized (plain) {
				List<TimerTask> runs = plain.get(task);
				if (runs == null) {
					plain.put(task, runs = new ArrayList<TimerTask>());
				}
				runs.add(due);
			}
			timer().schedule(due, Math.max(0L, delayMillis));
		}
	}

	/** Drops the pending runs of the task. */
	public void cancel(Runnable task) {
		if (task instanceof ScheduledTask) {
			((ScheduledTask) task).cancel();
			return;
		}
		synchronized (plain) {
			List<TimerTask> runs = plain.remove(task);
			if (runs != null) {
				for (TimerTask run : runs) {
					run.cancel();
				}
			}
		}
	}
}
