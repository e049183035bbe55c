/*
 * Scheduled task, queued by CheckTask7, that wraps a new ExitRunnable1 and hands it to
 * com.badlogic.gdx.g.a.a.
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;

final class CheckTask8 extends ScheduledTask
{

    final CheckTask7 owner;

    CheckTask8(CheckTask7 task)
    {
        super();
        owner = task;
    }

    @Override
    public final void run()
    {
        com.badlogic.gdx.g.a.a(new ExitRunnable1(this));
    }
}
