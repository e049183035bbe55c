/*
 * Scheduled task that wraps a new ExitRunnable3 and hands it to com.badlogic.gdx.g.a.a instead of
 * running it directly.
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;

final class CheckTask11 extends ScheduledTask
{

    final CertReader owner;

    CheckTask11(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        com.badlogic.gdx.g.a.a(new ExitRunnable3(this));
    }
}
