/*
 * Scheduled task that CertReader picks when the digest matches no known hash. It first queues
 * CheckTask8 with delay 33000, then sends an important notice with code 18 on channel 3 to a
 * PlayerRecord named "n".
 */
package northern.captain.core;

import northern.captain.seabattle.engine.actions.ScheduledTask;
import northern.captain.seabattle.engine.actions.Scheduler;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.PlayerRecord;

final class CheckTask7 extends ScheduledTask
{

    final CertReader owner;

    CheckTask7(CertReader reader)
    {
        super();
        owner = reader;
    }

    @Override
    public final void run()
    {
        Scheduler.instance.schedule(new CheckTask8(this), 33000L);
        final Notice notice = new Notice(18);
        notice.important = true;
        MessageDispatcher.send(3, new PlayerRecord("n"), notice);
    }
}
