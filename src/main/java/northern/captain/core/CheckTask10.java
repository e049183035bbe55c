/*
 * Scheduled task that wraps a new ShowDialogRunnable3 and hands it to com.badlogic.gdx.g.a.a
 * instead of running it directly.
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;

final class CheckTask10 extends ScheduledTask
{

    final CertReader owner;

    CheckTask10(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        com.badlogic.gdx.g.a.a(new ShowDialogRunnable3(this));
    }
}
